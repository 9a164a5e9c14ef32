import java.awt.EventQueue;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import net.tinyos.message.Message;
import net.tinyos.message.MessageListener;
import net.tinyos.message.MoteIF;
import net.tinyos.packet.BuildSource;
import net.tinyos.packet.PhoenixSource;
import net.tinyos.util.PrintStreamMessenger;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Recibe las lecturas de la mota y le envía los tiempos de lectura y de envío.
 */
public class ControlMotas extends TimerTask implements MessageListener {
	/**
	 * Single instance that both receives sensor packets and is scheduled on the timer, so main
	 * sets it before registering the listener or scheduling it.
	 */
	public static ControlMotas instance = null;
	static GUI gui;
	private static Timer timer = new Timer();

	
	MoteIF mifR;
	static MoteIF mifE; // estático para poder usarlo desde los métodos estáticos "actualizarTR" y "actualizarTS"

	public static void main(String[] args) {
		
		gui = new GUI();//crea la GUI
		
		println("Control de Motas, iniciando interface...");
		gui.lanzarFrame();//muestra la GUI
		
		instance = new ControlMotas();
		PhoenixSource phoenix = BuildSource.makePhoenix(PrintStreamMessenger.err);
		
		
		// Serial-forwarder source at localhost port 9002; both MoteIF objects below share this one
		// source.
		String source ="sf@localhost:9002";
		phoenix = BuildSource.makePhoenix(source, PrintStreamMessenger.err);
				


		instance.mifR = new MoteIF(phoenix); //recibe los mensajes de la mota

		mifE = new MoteIF(phoenix); //envía los tiempos de lectura y de envío a la mota
		
		
		// The SensorMsg template makes only messages of AM type 40 reach messageReceived.
		instance.mifR.registerListener(new SensorMsg(), instance);
		// The period is the send-time text times 10, so the default "1000" gives 10000 ms.
		// Non-numeric text throws NumberFormatException here, after the listener is already
		// registered.
		timer.scheduleAtFixedRate(instance, 0, Long.parseLong(gui.devuelveTimerSend())*10);

		
	}


	private static void println(String cadena) {
		
		gui.Imprimir(cadena);
	}


	public void run() {

	}

	//actualiza los datos del panel recogiéndolos de las variables almacenadas del último mensaje capturado de la mota
	public void messageReceived(int para, Message mensaxe) {
		// llega por el hilo del lector de la mota; la GUI se actualiza en el hilo de eventos de Swing
		if (!EventQueue.isDispatchThread())
		{
			EventQueue.invokeLater(() -> messageReceived(para, mensaxe));
			return;
		}
		if (mensaxe instanceof SensorMsg)
		{
			SensorMsg sm = (SensorMsg) mensaxe;			
			//aquí se pasan a double
			double voltaje=sm.get_cBat()*2.0/1024.0*((double) sm.get_vRef()/1000);
			// Same scaling without doubling. Example: cTemp 256 and vRef 3000 give 0.75 V.
			double temperatura=sm.get_cTemp()/1024.0*((double) sm.get_vRef()/1000);
			// 0.5 V maps to 0 °C and each 10 mV adds one degree, so 0.75 V gives 25 °C.
			temperatura=(temperatura-0.5)/0.01; 			
			// The alarm compares the unrounded value, before formatting.
			gestionAlarma(temperatura);

				

			gui.MostrarDatos(formatea(voltaje),formatea(temperatura));
			//actualiza xml
			if (gui.activoXML())
				this.actualizarXML(formatea(voltaje),formatea(temperatura));
			
		}
	}

	private String formatea(double dato)
	
	{
		// Always two decimals and at least one integer digit, for example 3.456 gives "3.46". The
		// decimal separator follows the default locale.
		DecimalFormat datoFormateado = new DecimalFormat("#0.00");
		return datoFormateado.format(dato);
	}
	
	//envía mensaje a la mota con el nuevo valor de tiempo de lectura
	public static void actualizarTR(String tr)
	{
		TimerReadMsg msx = new TimerReadMsg();
		// Non-numeric text throws NumberFormatException, which the catch below does not handle.
		// The value travels as an unsigned 32-bit field.
		msx.set_timerVal(Long.parseLong(tr));
		try {
			// The message is addressed to node 1.
			mifE.send(1, msx);
			println("actualizando el tiempo de lectura a "+tr+"milisegundos");
			
		} catch (IOException e) {

			println("Hubo un error, inténtalo más tarde, no se pudo enviar el mensaje");
		}
		
	}
	
	//envía mensaje a la mota con el nuevo valor de tiempo de envío de datos
	public static void actualizarTS(String ts)
	{
		TimerSendMsg msx = new TimerSendMsg();
		msx.set_timerVal(Long.parseLong(ts));
		try {
			mifE.send(1, msx);
			println("actualizando el tiempo de envío a "+ts+"milisegundos");
			
		} catch (IOException e) {

			println("Hubo un error, inténtalo más tarde, no se pudo enviar el mensaje");
		}
		
	}

	/**
	 * lanza una alarma de temperatura y pone en rojo el fondo de la temperatura en la GUI
	 * @param tempActual el último valor de la temperatura 
	 */
	public void gestionAlarma(double tempActual) {
		
		//si se superó el límite envía un mensaje de alerta
		double tempAlarma = gui.devuelveTempAlarm();
		// The comparison is strict, so a reading equal to the limit clears the alarm.
		if (tempActual > tempAlarma)
		{
			gui.alarmaTemperatura(true);
			println("Alarma de TEMPERATURA, superamos los "+tempAlarma+"ºC");
		}
		else//sino, solo advierte que no hay alertas
		{
			gui.alarmaTemperatura(false);
			println("No hay alertas");

		}

	}

/**
 * Actualiza el XML cada vez que se recibe un paquete que se haya marcado el check.
 * @param volt
 * @param temp
 */
	public void actualizarXML(String volt, String temp) {
        try
        {
			SAXBuilder builder = new SAXBuilder();
			// no se resuelven entidades externas al leer el XML
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// If HOME is unset, getenv returns null and the path starts with "null".
			String ruta = System.getenv("HOME");
			ruta=ruta+"/workspace/web/motas.xml";
	        File xmlFile = new File(ruta);

	        // The file must already exist, and its root must hold a "mota" element with "numero",
	        // "temperatura" and "voltaje" children. A missing child causes a NullPointerException
	        // that is not caught here.
	        Document doc = builder.build(xmlFile);
	        Element rootNode =  doc.getRootElement();
	         
	        Element mota = rootNode.getChild("mota");

	        
	        Element numero = mota.getChild("numero");
	        numero.setText("1");//ID único de la mota

	        Element temperatura = mota.getChild("temperatura");
	        temperatura.setText(temp);
	        
	        Element voltaje = mota.getChild("voltaje");
	        voltaje.setText(volt);
	        
	        XMLOutputter xmlOutput = new XMLOutputter();     
	        xmlOutput.setFormat(Format.getPrettyFormat());
	        // The whole file is rewritten, so each packet replaces the previous values.
	        try (FileWriter writer = new FileWriter(ruta)) {
	        	xmlOutput.output(doc, writer);
	        }
	           
        }
		catch(IOException io) {
		// Errors are only printed. Reception and the GUI carry on.
		io.printStackTrace();
		  }
		catch(JDOMException e) {
		e.printStackTrace();
		}

	        		
		
	}

}
