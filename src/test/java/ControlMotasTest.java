/*
 * Feeds SensorMsg readings straight to a ControlMotas instance and reads its window's private
 * fields through reflection, with no serial link and no window shown. Each test gets a fresh GUI
 * in the static ControlMotas.gui, and the helpers read from it. Readings go through
 * messageReceived, and the event queue is drained before the asserts. Other tests cover the XML
 * file under HOME, a send with no link, and the preview entry point.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.text.JTextComponent;

import net.tinyos.message.MoteIF;
import net.tinyos.packet.BuildSource;
import net.tinyos.util.PrintStreamMessenger;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.Before;
import org.junit.Test;

/**
 * Lecturas entregadas a ControlMotas como las entrega MoteIF, con la ventana sin mostrar.
 * HOME apunta a target/home (pom.xml).
 */
public class ControlMotasTest {

	private ControlMotas control = new ControlMotas();
	/**
	 * A fixed path built from HOME; each test that relies on the file creates or deletes it
	 * itself.
	 */
	private Path xml = Paths.get(System.getenv("HOME"), "workspace", "web", "motas.xml");

	@Before
	public void crearVentana() {
		// Replaces the static window before each test, so text, colours and checkbox state from
		// one test do not leak into the next.
		ControlMotas.gui = new GUI();
	}

	//campo privado de la ventana de ControlMotas
	static Object campo(String nombre) throws ReflectiveOperationException {
		Field campo = GUI.class.getDeclaredField(nombre);
		campo.setAccessible(true);
		return campo.get(ControlMotas.gui);
	}

	static JTextComponent texto(String nombre) throws ReflectiveOperationException {
		return (JTextComponent) campo(nombre);
	}

	private static SensorMsg lectura(int cBat, int vRef, int cTemp) {
		SensorMsg lectura = new SensorMsg();
		lectura.set_cBat(cBat);
		lectura.set_vRef(vRef);
		lectura.set_cTemp(cTemp);
		return lectura;
	}

	//entrega la lectura desde fuera del hilo de eventos, como el lector de la mota, y espera a la ventana
	private void recibir(SensorMsg lectura) throws Exception {
		control.messageReceived(0, lectura);
		// invokeAndWait on an empty task returns only after every event queued before it has run,
		// including any window updates that messageReceived queued.
		EventQueue.invokeAndWait(() -> { });
	}

	@Test
	public void lecturaMuestraVccYTemperatura() throws Exception {
		recibir(lectura(512, 3000, 256));
		assertEquals("3.00", texto("txtVcc").getText());
		assertEquals("25.00", texto("txtTemp").getText());
	}

	@Test
	public void alarmaSoloPorEncimaDelLimiteLeidoEnCadaLectura() throws Exception {
		recibir(lectura(512, 3000, 256));
		assertEquals(Color.RED, texto("txtTemp").getBackground());
		assertEquals("Alarma de TEMPERATURA, superamos los 20.0ºC\n", texto("txtrZonaDeMensajes").getText());

		// The limit field is read at each reading, so at 25.0 the same 25.00 reading is no longer
		// above the limit. The colour goes back to white and the message area is replaced.
		texto("txtLimiteTemp").setText("25.0");
		recibir(lectura(512, 3000, 256));
		assertEquals(Color.WHITE, texto("txtTemp").getBackground());
		assertEquals("No hay alertas\n", texto("txtrZonaDeMensajes").getText());
	}

	@Test
	public void generarXMLReescribeMotasXml() throws Exception {
		Files.createDirectories(xml.getParent());
		// The relative source path resolves against the working directory, so this test has to run
		// from the project root.
		Files.copy(Paths.get("src/main/resources/motas.xml"), xml, StandardCopyOption.REPLACE_EXISTING);
		((JCheckBox) campo("chckbxGenXML")).setSelected(true);

		recibir(lectura(512, 3000, 256));
		Element mota = new SAXBuilder().build(xml.toFile()).getRootElement().getChild("mota");
		assertEquals("1", mota.getChildText("numero"));
		assertEquals("25.00", mota.getChildText("temperatura"));
		assertEquals("3.00", mota.getChildText("voltaje"));
	}

	@Test
	public void sinMotasXmlLaLecturaSeMuestraIgual() throws Exception {
		Files.deleteIfExists(xml);
		((JCheckBox) campo("chckbxGenXML")).setSelected(true);

		recibir(lectura(400, 2000, 300));
		assertEquals("1.56", texto("txtVcc").getText());
	}

	@Test
	public void sinEnlaceAvisaDelError() throws Exception {
		int puertoLibre;
		// Opening and closing a socket on port 0 gives a port that was free a moment ago, so the
		// link below has nothing to connect to.
		try (ServerSocket libre = new ServerSocket(0)) {
			puertoLibre = libre.getLocalPort();
		}
		ControlMotas.mifE = new MoteIF(BuildSource.makePhoenix("sf@localhost:" + puertoLibre, PrintStreamMessenger.err));

		ControlMotas.actualizarTS("2000");
		assertEquals("Hubo un error, inténtalo más tarde, no se pudo enviar el mensaje\n", texto("txtrZonaDeMensajes").getText());
	}

	@Test
	public void vistaPreviaAbreLaVentana() throws Exception {
		long antes = ventanasVisibles();
		GUI.main(new String[0]);
		EventQueue.invokeAndWait(() -> { });
		assertEquals(antes + 1, ventanasVisibles());
	}

	private static long ventanasVisibles() {
		return Arrays.stream(Frame.getFrames()).filter(v -> v.isVisible() && v.getTitle().equals("Control de Motas - TFC UOC")).count();
	}
}
