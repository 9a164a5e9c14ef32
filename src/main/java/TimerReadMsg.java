import net.tinyos.message.Message;

/**
 * enviado desde java hasta la motaIris para transferir el valor de timer de lectura
 */
public class TimerReadMsg extends Message {

  /**
   * Holds a single 32-bit field, so the payload is 4 bytes.
   */
  public static final int DEFAULT_MESSAGE_SIZE = 4;

  /**
   * Type 41 is what separates the read period from TimerSendMsg (42) on the mote side.
   */
  public static final int AM_TYPE = 41;

  public TimerReadMsg() {
    super(DEFAULT_MESSAGE_SIZE);
    amTypeSet(AM_TYPE);
  }
  

  public TimerReadMsg(int dataLength) {
    super(dataLength);
    amTypeSet(AM_TYPE);
  }
  

  public TimerReadMsg(int dataLength, int baseOffset) {
    super(dataLength, baseOffset);
    amTypeSet(AM_TYPE);
  }
  

  public TimerReadMsg(byte[] data) {
    super(data);
    amTypeSet(AM_TYPE);
  }
  

  public TimerReadMsg(byte[] data, int offset) {
    super(data, offset);
    amTypeSet(AM_TYPE);
  }
  

  public TimerReadMsg(byte[] data, int offset, int length) {
    super(data, offset, length);
    amTypeSet(AM_TYPE);
  }
  

  public TimerReadMsg(Message message, int offset) {
    // Uses the default 4-byte size.
    super(message, offset, DEFAULT_MESSAGE_SIZE);
    amTypeSet(AM_TYPE);
  }
  


  public TimerReadMsg(Message message, int offset, int dataLength) {
    super(message, offset, dataLength);
    amTypeSet(AM_TYPE);
  }

  /**
   * Return a String representation of this message. Includes the
   * message type name and the non-indexed field values.
   */
  public String toString() {
    String s = "Message <TimerReadMsg> \n";
    try {
      s += "  [timerVal=0x"+Long.toHexString(get_timerVal())+"]\n";
    } catch (ArrayIndexOutOfBoundsException aioobe) { /* Skip field */ }
    return s;
  }


    // Message-type-specific access methods appear below.

  /////////////////////////////////////////////////////////
  // Accessor methods for field: timerVal
  //   Field type: long, unsigned
  //   Offset (bits): 0
  //   Size (bits): 32
  /////////////////////////////////////////////////////////


  public static boolean isSigned_timerVal() 
  {
    return false;
  }


  public static boolean isArray_timerVal() {
    return false;
  }


  public static int offset_timerVal() 
  {
    return (0 / 8);
  }


  public static int offsetBits_timerVal() 
  {
    return 0;
  }


  public long get_timerVal()
  {
    // The unsigned 32-bit range up to 4294967295 needs a long.
    return (long)getUIntBEElement(offsetBits_timerVal(), 32);
  }

  
  public void set_timerVal(long value)
  {
    // ControlMotas passes in the value parsed from the GUI text without checking its range.
    setUIntBEElement(offsetBits_timerVal(), 32, value);
  }

  
  public static int size_timerVal() 
  {
    return (32 / 8);
  }

  
  public static int sizeBits_timerVal() 
  {
    return 32;
  }


 
}
