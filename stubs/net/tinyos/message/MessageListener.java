// Sustituto propio de la interfaz MessageListener de la biblioteca Java de TinyOS.
package net.tinyos.message;

/**
 * Recibe de MoteIF los mensajes del tipo AM con el que se registró.
 */
public interface MessageListener {

	void messageReceived(int para, Message mensaje);
}
