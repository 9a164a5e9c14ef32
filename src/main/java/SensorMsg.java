/*
 * Describes the 7-byte payload with AM type 40 that the mote sends. It has one unsigned 8-bit
 * field and three unsigned 16-bit fields, all big-endian and packed back to back. Each constructor
 * stamps the AM type so that MoteIF can match incoming packets to the template instance
 * ControlMotas registers. The get_/set_ accessors read and write directly in the message's backing
 * bytes at fixed bit offsets. ControlMotas uses only cBat, vRef and cTemp to compute voltage and
 * temperature.
 */
import net.tinyos.message.Message;

/**
 enviado desde la motaIris hasta java para transferir datos
 */
public class SensorMsg extends Message {

  /**
   * 1 byte for moteID plus 2 bytes each for cBat, vRef and cTemp gives 7. The last field ends at
   * bit 56.
   */
  public static final int DEFAULT_MESSAGE_SIZE = 7;

  /**
   * MoteIF dispatches incoming packets by this type number, so the mote firmware must send with
   * the same value for messageReceived to be called.
   */
  public static final int AM_TYPE = 40;

  public SensorMsg() {
    super(DEFAULT_MESSAGE_SIZE);
    amTypeSet(AM_TYPE);
  }
  

  public SensorMsg(int dataLength) {
    super(dataLength);
    amTypeSet(AM_TYPE);
  }
  

  public SensorMsg(int dataLength, int baseOffset) {
    super(dataLength, baseOffset);
    amTypeSet(AM_TYPE);
  }
  

  public SensorMsg(byte[] data) {
    super(data);
    amTypeSet(AM_TYPE);
  }
  

  public SensorMsg(byte[] data, int offset) {
    super(data, offset);
    amTypeSet(AM_TYPE);
  }
  

  public SensorMsg(byte[] data, int offset, int length) {
    super(data, offset, length);
    amTypeSet(AM_TYPE);
  }
  

  public SensorMsg(Message message, int offset) {
    super(message, offset, DEFAULT_MESSAGE_SIZE);
    amTypeSet(AM_TYPE);
  }
  


  public SensorMsg(Message message, int offset, int dataLength) {
    super(message, offset, dataLength);
    amTypeSet(AM_TYPE);
  }

  /**
   * Return a String representation of this message. Includes the
   * message type name and the non-indexed field values.
   */
  public String toString() {
    String s = "Message <SensorMsg> \n";
    try {
      // Each field is read in its own try block, so a buffer shorter than 7 bytes still prints the
      // fields that fit and skips the rest.
      s += "  [moteID=0x"+Long.toHexString(get_moteID())+"]\n";
    } catch (ArrayIndexOutOfBoundsException aioobe) { /* Skip field */ }
    try {
      s += "  [cBat=0x"+Long.toHexString(get_cBat())+"]\n";
    } catch (ArrayIndexOutOfBoundsException aioobe) { /* Skip field */ }
    try {
      s += "  [vRef=0x"+Long.toHexString(get_vRef())+"]\n";
    } catch (ArrayIndexOutOfBoundsException aioobe) { /* Skip field */ }
    try {
      s += "  [cTemp=0x"+Long.toHexString(get_cTemp())+"]\n";
    } catch (ArrayIndexOutOfBoundsException aioobe) { /* Skip field */ }
    return s;
  }


    // Message-type-specific access methods appear below.

  /////////////////////////////////////////////////////////
  // Accessor methods for field: moteID
  //   Field type: short, unsigned
  //   Offset (bits): 0
  //   Size (bits): 8
  /////////////////////////////////////////////////////////


  public static boolean isSigned_moteID() 
  {
    return false;
  }


  public static boolean isArray_moteID() {
    return false;
  }


  public static int offset_moteID() 
  {
    return (0 / 8);
  }


  public static int offsetBits_moteID() 
  {
    return 0;
  }


  public short get_moteID()
  {
    // Reads one unsigned byte, 0 to 255. A short holds that whole range without going negative.
    return (short)getUIntBEElement(offsetBits_moteID(), 8);
  }

  
  public void set_moteID(short value)
  {
    setUIntBEElement(offsetBits_moteID(), 8, value);
  }

  
  public static int size_moteID() 
  {
    return (8 / 8);
  }

  
  public static int sizeBits_moteID() 
  {
    return 8;
  }





    /////////////////////////////////////////////////////////
  // Accessor methods for field: cBat
  //   Field type: int, unsigned
  //   Offset (bits): 8
  //   Size (bits): 16
  /////////////////////////////////////////////////////////


  public static boolean isSigned_cBat() 
  {
    return false;
  }


  public static boolean isArray_cBat() {
    return false;
  }


  public static int offset_cBat() 
  {
    return (8 / 8);
  }


  public static int offsetBits_cBat() 
  {
    return 8;
  }


  public int get_cBat()
  {
    // Bytes 1 and 2, high byte first. For example, 0x02 0x58 gives 600. With vRef 3000,
    // ControlMotas computes 600*2/1024*3 ≈ 3.52 V.
    return (int)getUIntBEElement(offsetBits_cBat(), 16);
  }

  
  public void set_cBat(int value)
  {
    setUIntBEElement(offsetBits_cBat(), 16, value);
  }

  
  public static int size_cBat() 
  {
    return (16 / 8);
  }

  
  public static int sizeBits_cBat() 
  {
    return 16;
  }


    /////////////////////////////////////////////////////////
  // Accessor methods for field: vRef
  //   Field type: int, unsigned
  //   Offset (bits): 24
  //   Size (bits): 16
  /////////////////////////////////////////////////////////


  public static boolean isSigned_vRef() 
  {
    return false;
  }


  public static boolean isArray_vRef() {
    return false;
  }


  public static int offset_vRef() 
  {
    // Byte 3, right after moteID (1 byte) and cBat (2 bytes). ControlMotas divides this value by
    // 1000 to scale both conversions.
    return (24 / 8);
  }


  public static int offsetBits_vRef() 
  {
    return 24;
  }


  public int get_vRef()
  {
    return (int)getUIntBEElement(offsetBits_vRef(), 16);
  }

  
  public void set_vRef(int value)
  {
    setUIntBEElement(offsetBits_vRef(), 16, value);
  }

  
  public static int size_vRef() 
  {
    return (16 / 8);
  }

  
  public static int sizeBits_vRef() 
  {
    return 16;
  }


    /////////////////////////////////////////////////////////
  // Accessor methods for field: cTemp
  //   Field type: int, unsigned
  //   Offset (bits): 40
  //   Size (bits): 16
  /////////////////////////////////////////////////////////


  public static boolean isSigned_cTemp() 
  {
    return false;
  }


  public static boolean isArray_cTemp() {
    return false;
  }


  public static int offset_cTemp() 
  {
    // Byte 5, the last two bytes of the 7-byte payload.
    return (40 / 8);
  }


  public static int offsetBits_cTemp() 
  {
    return 40;
  }


  public int get_cTemp()
  {
    // For example, a raw value of 256 with vRef 3000 gives 256/1024*3 = 0.75. ControlMotas then
    // maps (0.75-0.5)/0.01 to 25.0 degrees.
    return (int)getUIntBEElement(offsetBits_cTemp(), 16);
  }

  
  public void set_cTemp(int value)
  {
    setUIntBEElement(offsetBits_cTemp(), 16, value);
  }

  
  public static int size_cTemp() 
  {
    return (16 / 8);
  }

  
  public static int sizeBits_cTemp() 
  {
    return 16;
  }


 
}
