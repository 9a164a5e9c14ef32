// Sustituto del serial forwarder con su mota Iris, que son un dispositivo: escucha en localhost,
// puerto 9002 (o args[0]), y atiende al primer programa que se conecte. Cada línea de la entrada
// "cBat vRef cTemp" le llega como un SensorMsg de la mota 1; cada mensaje que el programa envía
// se escribe en la salida con su tipo AM, el nodo de destino y timerVal.
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import net.tinyos.message.Message;
import net.tinyos.packet.PhoenixSource;

public class SimuladorMota {

	public static void main(String[] args) throws IOException {
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 9002;
		try (ServerSocket servidor = new ServerSocket(puerto, 1, InetAddress.getLoopbackAddress())) {
			System.out.println("Simulador de mota en localhost:" + puerto + ", esperando al programa...");
			Socket programa = servidor.accept();
			System.out.println("Programa conectado; escribe \"cBat vRef cTemp\" por lectura");
			Thread lector = new Thread(() -> imprimirMensajes(programa));
			lector.setDaemon(true);
			lector.start();
			DataOutputStream salida = new DataOutputStream(programa.getOutputStream());
			BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
			for (String linea; (linea = entrada.readLine()) != null; ) {
				String[] valores = linea.trim().split("\\s+");
				SensorMsg lectura = new SensorMsg();
				lectura.set_moteID((short) 1);
				try {
					lectura.set_cBat(Integer.parseInt(valores[0]));
					lectura.set_vRef(Integer.parseInt(valores[1]));
					lectura.set_cTemp(Integer.parseInt(valores[2]));
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
					System.out.println("Hacen falta tres enteros: cBat vRef cTemp");
					continue;
				}
				PhoenixSource.escribirPaquete(salida, 0, lectura);
			}
		}
	}

	private static void imprimirMensajes(Socket programa) {
		try {
			DataInputStream entrada = new DataInputStream(programa.getInputStream());
			while (true) {
				Message paquete = PhoenixSource.leerPaquete(entrada);
				long tipo = paquete.getUIntBEElement(0, 8);
				long timerVal = tipo == TimerReadMsg.AM_TYPE ? new TimerReadMsg(paquete, 3).get_timerVal()
						: new TimerSendMsg(paquete, 3).get_timerVal();
				System.out.println("AM " + tipo + " nodo " + paquete.getUIntBEElement(8, 16) + " timerVal " + timerVal);
			}
		} catch (IOException e) {
			System.out.println("Programa desconectado");
		}
	}
}
