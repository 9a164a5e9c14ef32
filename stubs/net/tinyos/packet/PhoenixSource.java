// Sustituto propio de la clase PhoenixSource de la biblioteca Java de TinyOS: un enlace TCP con
// el serial forwarder, compartido por los MoteIF que lo usan, con un formato de paquete propio
// que también usa stubs/SimuladorMota.java.
package net.tinyos.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.tinyos.message.Message;
import net.tinyos.util.PrintStreamMessenger;

/**
 * Lee los paquetes en su propio hilo; si no puede conectar, lo avisa y vuelve a intentarlo.
 */
public class PhoenixSource extends Thread {

	private static final int ESPERA_REINTENTO_MS = 1000;

	private String servidor;
	private int puerto;
	private PrintStreamMessenger mensajero;
	private List<Consumer<Message>> oyentes = new CopyOnWriteArrayList<>();
	private volatile DataOutputStream salida;

	PhoenixSource(String servidor, int puerto, PrintStreamMessenger mensajero) {
		this.servidor = servidor;
		this.puerto = puerto;
		this.mensajero = mensajero;
		setDaemon(true);
	}

	//el enlace se abre con el primer oyente
	public synchronized void registrarOyente(Consumer<Message> oyente) {
		oyentes.add(oyente);
		if (getState() == State.NEW)
			start();
	}

	public synchronized void enviar(int destino, Message mensaje) throws IOException {
		DataOutputStream enlace = salida;
		if (enlace == null)
			throw new IOException("sin conexión con sf@" + servidor + ":" + puerto);
		escribirPaquete(enlace, destino, mensaje);
	}

	public void run() {
		while (true) {
			try (Socket enlace = new Socket(servidor, puerto)) {
				DataInputStream entrada = new DataInputStream(enlace.getInputStream());
				salida = new DataOutputStream(enlace.getOutputStream());
				mensajero.message("Conectado a sf@" + servidor + ":" + puerto);
				while (true) {
					Message paquete = leerPaquete(entrada);
					for (Consumer<Message> oyente : oyentes)
						oyente.accept(paquete);
				}
			} catch (IOException e) {
				salida = null;
				mensajero.message("Sin conexión con sf@" + servidor + ":" + puerto + " (" + e + "), se reintenta");
			}
			try {
				Thread.sleep(ESPERA_REINTENTO_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Formato del paquete: un byte con la longitud de lo que sigue, el tipo AM (1 byte), el
	 * destino (2 bytes, big-endian) y los datos del mensaje.
	 */
	public static void escribirPaquete(DataOutputStream salida, int destino, Message mensaje) throws IOException {
		byte[] datos = mensaje.dataGet();
		salida.writeByte(3 + datos.length);
		salida.writeByte(mensaje.amType());
		salida.writeShort(destino);
		salida.write(datos);
		salida.flush();
	}

	//el paquete tal como llega: tipo AM en los bits 0-7, destino en los 8-23 y los datos desde el byte 3
	public static Message leerPaquete(DataInputStream entrada) throws IOException {
		byte[] paquete = new byte[entrada.readUnsignedByte()];
		entrada.readFully(paquete);
		return new Message(paquete);
	}
}
