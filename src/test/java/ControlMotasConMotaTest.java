/*
 * Runs ControlMotas.main against SimuladorMota, which is started in a separate JVM and driven
 * through that JVM's standard input and output. Setup starts the simulator and waits for its
 * banner, which it prints once its server socket is open. It then starts the program and waits for
 * the simulator's connection line. The tests either type readings into the simulator and watch the
 * window, or click buttons and read the message lines the simulator prints.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ControlMotas.main conectado a stubs/SimuladorMota, que corre en otro proceso en el puerto 9002.
 */
public class ControlMotasConMotaTest {

	private static Process mota;
	private static BufferedReader salidaMota;
	private static PrintWriter entradaMota;

	@BeforeClass
	public static void arrancar() throws Exception {
		// The classpath is the directory or jar that holds the compiled SimuladorMota, so the
		// child JVM loads the same classes as the tests.
		String clases = Paths.get(SimuladorMota.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		mota = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", clases, "SimuladorMota")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		salidaMota = new BufferedReader(new InputStreamReader(mota.getInputStream()));
		entradaMota = new PrintWriter(mota.getOutputStream(), true);
		salidaMota.readLine(); // esperando al programa
		ControlMotas.main(new String[0]);
		salidaMota.readLine(); // programa conectado
	}

	@AfterClass
	public static void parar() {
		mota.destroy();
	}

	@Test(timeout = 10000)
	public void arrancaAbajoALaDerechaYMuestraLasLecturas() throws Exception {
		JFrame ventana = (JFrame) ControlMotasTest.campo("frmControlDeMotas");
		assertTrue(ventana.isVisible());
		assertEquals(new Point(Toolkit.getDefaultToolkit().getScreenSize().width - 570,
				Toolkit.getDefaultToolkit().getScreenSize().height - 299), ventana.getLocation());
		assertEquals("Control de Motas, iniciando interface...\n", ControlMotasTest.texto("txtrZonaDeMensajes").getText());

		entradaMota.println("512 3000 256");
		// Readings arrive on another thread, so the test polls every 20 ms; the 10 s timeout ends
		// the loop if 25.00 never appears.
		while (!ControlMotasTest.texto("txtTemp").getText().equals("25.00"))
			Thread.sleep(20);
		assertEquals("3.00", ControlMotasTest.texto("txtVcc").getText());
	}

	@Test(timeout = 10000)
	public void actualizarEnviaLosTiemposAlNodo1() throws Exception {
		ControlMotasTest.texto("txtTimerRead").setText("700");
		((JButton) ControlMotasTest.campo("btnActTL")).doClick();
		// readLine blocks until the simulator prints the message it decoded, here AM type 41 sent
		// to node 1, so this check needs no polling.
		assertEquals("AM 41 nodo 1 timerVal 700", salidaMota.readLine());
		assertEquals("actualizando el tiempo de lectura a 700milisegundos\n", ControlMotasTest.texto("txtrZonaDeMensajes").getText());

		ControlMotasTest.texto("txtTimerSend").setText("1500");
		((JButton) ControlMotasTest.campo("btnActTE")).doClick();
		assertEquals("AM 42 nodo 1 timerVal 1500", salidaMota.readLine());
		assertEquals("actualizando el tiempo de envío a 1500milisegundos\n", ControlMotasTest.texto("txtrZonaDeMensajes").getText());
	}
}
