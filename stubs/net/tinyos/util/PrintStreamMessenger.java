// Sustituto propio de la clase PrintStreamMessenger de la biblioteca Java de TinyOS.
package net.tinyos.util;

import java.io.PrintStream;

/**
 * Escribe en un flujo los avisos de la conexión con el serial forwarder.
 */
public class PrintStreamMessenger {

	public static final PrintStreamMessenger err = new PrintStreamMessenger(System.err);

	private PrintStream salida;

	public PrintStreamMessenger(PrintStream salida) {
		this.salida = salida;
	}

	public void message(String texto) {
		salida.println(texto);
	}
}
