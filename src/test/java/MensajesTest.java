/*
 * Checks the byte layout of SensorMsg and TimerSendMsg: unsigned big-endian fields packed at fixed
 * offsets.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import net.tinyos.message.Message;

import org.junit.Test;

public class MensajesTest {

	@Test
	public void camposSinSignoBigEndianEnSuDesplazamiento() {
		SensorMsg lectura = new SensorMsg();
		lectura.set_moteID((short) 1);
		lectura.set_cBat(0x0203);
		lectura.set_vRef(0x0405);
		lectura.set_cTemp(0xFFFE);
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xFE}, lectura.dataGet());
		assertEquals(0xFFFE, lectura.get_cTemp());

		//un mensaje dentro de un paquete, como lo entrega MoteIF
		TimerSendMsg tiempo = new TimerSendMsg(new Message(new byte[] {9, (byte) 0xFF, 0, 0, 1}), 1);
		assertEquals(0xFF000001L, tiempo.get_timerVal());
	}
}
