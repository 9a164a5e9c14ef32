// Sustituto propio de la clase MoteIF de la biblioteca Java de TinyOS.
package net.tinyos.message;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.tinyos.packet.PhoenixSource;

/**
 * Envía mensajes por la fuente y reparte los que llegan entre los oyentes de su tipo AM.
 */
public class MoteIF {

	private PhoenixSource fuente;
	private List<Map.Entry<Message, MessageListener>> oyentes = new CopyOnWriteArrayList<>();

	public MoteIF(PhoenixSource fuente) {
		this.fuente = fuente;
		fuente.registrarOyente(this::recibir);
	}

	public void registerListener(Message plantilla, MessageListener oyente) {
		oyentes.add(Map.entry(plantilla, oyente));
	}

	//IOException si el enlace está caído o falla la escritura
	public void send(int destino, Message mensaje) throws IOException {
		fuente.enviar(destino, mensaje);
	}

	//cada oyente recibe el paquete como un mensaje nuevo de la clase de su plantilla
	private void recibir(Message paquete) {
		int tipo = (int) paquete.getUIntBEElement(0, 8);
		int destino = (int) paquete.getUIntBEElement(8, 16);
		for (Map.Entry<Message, MessageListener> oyente : oyentes) {
			if (oyente.getKey().amType() == tipo) {
				try {
					Message mensaje = oyente.getKey().getClass().getConstructor(Message.class, int.class, int.class)
							.newInstance(paquete, 3, paquete.dataLength() - 3);
					oyente.getValue().messageReceived(destino, mensaje);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
