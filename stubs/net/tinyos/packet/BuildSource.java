// Sustituto propio de la clase BuildSource de la biblioteca Java de TinyOS: solo conoce las
// fuentes "sf@servidor:puerto" (serial forwarder).
package net.tinyos.packet;

import net.tinyos.util.PrintStreamMessenger;

public class BuildSource {

	//sin nombre de fuente, el serial forwarder de esta máquina
	public static PhoenixSource makePhoenix(PrintStreamMessenger mensajero) {
		return makePhoenix("sf@localhost:9002", mensajero);
	}

	public static PhoenixSource makePhoenix(String fuente, PrintStreamMessenger mensajero) {
		String[] servidorPuerto = fuente.substring(fuente.indexOf('@') + 1).split(":");
		return new PhoenixSource(servidorPuerto[0], Integer.parseInt(servidorPuerto[1]), mensajero);
	}
}
