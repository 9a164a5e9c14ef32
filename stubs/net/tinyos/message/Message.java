// Sustituto propio de la clase Message de la biblioteca Java de TinyOS, que ningún registro
// sirve aquí: solo lo que usan los mensajes del proyecto y MoteIF.
package net.tinyos.message;

import java.util.Arrays;

/**
 * Datos de un mensaje AM: una ventana de "longitud" bytes de "datos" que empieza en "base".
 */
public class Message {

	private byte[] datos;
	private int base;
	private int longitud;
	private int tipoAM;

	public Message(int longitud) {
		this(new byte[longitud]);
	}

	public Message(int longitud, int base) {
		this(new byte[base + longitud], base, longitud);
	}

	public Message(byte[] datos) {
		this(datos, 0);
	}

	public Message(byte[] datos, int base) {
		this(datos, base, datos.length - base);
	}

	public Message(byte[] datos, int base, int longitud) {
		this.datos = datos;
		this.base = base;
		this.longitud = longitud;
	}

	//comparte los datos del mensaje que lo contiene, a partir de "desplazamiento"
	public Message(Message mensaje, int desplazamiento, int longitud) {
		this(mensaje.datos, mensaje.base + desplazamiento, longitud);
	}

	public void amTypeSet(int tipo) {
		tipoAM = tipo;
	}

	public int amType() {
		return tipoAM;
	}

	public int dataLength() {
		return longitud;
	}

	//copia de los bytes del mensaje
	public byte[] dataGet() {
		return Arrays.copyOfRange(datos, base, base + longitud);
	}

	/**
	 * Lee un campo sin signo, big-endian, de "bits" bits a partir del bit "desplazamiento".
	 */
	public long getUIntBEElement(int desplazamiento, int bits) {
		long valor = 0;
		for (int i = 0; i < bits; i++) {
			int bit = base * 8 + desplazamiento + i;
			valor = (valor << 1) | ((datos[bit / 8] >> (7 - bit % 8)) & 1);
		}
		return valor;
	}

	/**
	 * Escribe los "bits" bits bajos de "valor" a partir del bit "desplazamiento", big-endian.
	 */
	public void setUIntBEElement(int desplazamiento, int bits, long valor) {
		for (int i = bits - 1; i >= 0; i--, valor >>= 1) {
			int bit = base * 8 + desplazamiento + i;
			int mascara = 0x80 >> (bit % 8);
			datos[bit / 8] = (byte) ((valor & 1) != 0 ? datos[bit / 8] | mascara : datos[bit / 8] & ~mascara);
		}
	}
}
