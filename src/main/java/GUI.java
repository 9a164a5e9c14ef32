/*
 * Builds the fixed-size Swing window that shows the latest mote readings, a one-message status
 * area, the alarm threshold and the read/send timer fields. ControlMotas creates one GUI, calls
 * lanzarFrame to show it, and then talks to it both ways. It pushes readings and alarm state in
 * through MostrarDatos, alarmaTemperatura and Imprimir. It pulls settings out through the getters.
 * The two "Actualizar" buttons call ControlMotas's static senders with the raw field text. Every
 * widget is created in the constructor, so no getter or display method may be called before
 * construction finishes.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class GUI implements ActionListener {

	
	private JFrame frmControlDeMotas;
	private JPanel panel;
	private JPanel panel_1;
	private JTextArea txtrZonaDeMensajes;
	private JLabel lblVcc;
	private JLabel lblTemperatura;
	private JTextField txtVcc;
	private JTextField txtTemp;
	private JPanel panel_2;
	private JTextField txtTimerRead;
	private JLabel lblTiempoLecturams;
	private JButton btnActTL;
	private JPanel panel_3;
	private JLabel lblTiempoEnvioms;
	private JTextField txtTimerSend;
	private JButton btnActTE;
	private JLabel lblAlarmaTemperaturaMxima;
	private JTextField txtLimiteTemp;
	private JLabel lblZonaDeMensajes;
	private JTextArea textArea;
	private JCheckBox chckbxGenXML;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Separate entry point that builds and shows the window on the Swing event thread. It
		// keeps the setBounds position (100,100) instead of the corner placement done by
		// lanzarFrame.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					GUI window = new GUI();
					window.frmControlDeMotas.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public GUI() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmControlDeMotas = new JFrame();
		frmControlDeMotas.setResizable(false);
		frmControlDeMotas.setTitle("Control de Motas - TFC UOC");
		frmControlDeMotas.setBounds(100, 100, 570, 299);
		// Closing the window calls System.exit, which ends the whole JVM, including the mote
		// listener and timer started from ControlMotas.
		frmControlDeMotas.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		
		panel = new JPanel();
		frmControlDeMotas.getContentPane().add(panel, BorderLayout.NORTH);
		
		lblVcc = new JLabel("Vcc (voltios):");
		lblVcc.setHorizontalAlignment(SwingConstants.LEFT);
		panel.add(lblVcc);
		
		txtVcc = new JTextField();
		txtVcc.setBackground(Color.WHITE);
		txtVcc.setEditable(false);
		lblVcc.setLabelFor(txtVcc);
		txtVcc.setText("0.0");
		panel.add(txtVcc);
		txtVcc.setColumns(4);
		
		lblTemperatura = new JLabel("Temperatura (C):");
		panel.add(lblTemperatura);
		
		txtTemp = new JTextField();
		txtTemp.setBackground(Color.WHITE);
		txtTemp.setEditable(false);
		lblTemperatura.setLabelFor(txtTemp);
		txtTemp.setText("0.0");
		panel.add(txtTemp);
		txtTemp.setColumns(4);
		
		panel_1 = new JPanel();
		frmControlDeMotas.getContentPane().add(panel_1, BorderLayout.SOUTH);
		// Three columns (211px, auto, 225px) and two rows. Row 1 holds the message area and the
		// XML checkbox.
		panel_1.setLayout(new MigLayout("", "[211px][][225px]", "[][112px]"));
		
		lblZonaDeMensajes = new JLabel("Zona de Mensajes:");
		panel_1.add(lblZonaDeMensajes, "cell 0 0");
		
		lblAlarmaTemperaturaMxima = new JLabel("Alarma Temp. máx.: (C)");
		panel_1.add(lblAlarmaTemperaturaMxima, "cell 1 0,alignx left,aligny center");
		txtrZonaDeMensajes = new JTextArea();
		txtrZonaDeMensajes.setEditable(false);
		txtrZonaDeMensajes.setRows(8);
		txtrZonaDeMensajes.setColumns(28);
		
		// "cell 0 1 2 1" places the message area at column 0, row 1, spanning two columns and one
		// row, so it sits under both the label and the alarm caption.
		panel_1.add(txtrZonaDeMensajes, "cell 0 1 2 1,grow");
		
		txtLimiteTemp = new JTextField();
		txtLimiteTemp.setToolTipText("");
		// Default alarm threshold in degrees. devuelveTempAlarm re-reads it on every received
		// packet, so edits take effect at the next reading without a button.
		txtLimiteTemp.setText("20.0");
		panel_1.add(txtLimiteTemp, "cell 2 0");
		txtLimiteTemp.setColumns(3);
		
		textArea = new JTextArea();
		panel_1.add(textArea, "flowx,cell 2 1");
		
		chckbxGenXML = new JCheckBox("Generar XML");
		panel_1.add(chckbxGenXML, "cell 2 1");
		
		panel_2 = new JPanel();
		frmControlDeMotas.getContentPane().add(panel_2, BorderLayout.WEST);
		panel_2.setLayout(new MigLayout("", "[105px,grow][40px]", "[24px][24px]"));
		
		lblTiempoLecturams = new JLabel("Tiempo Lectura (ms):");
		panel_2.add(lblTiempoLecturams, "cell 0 0,alignx left,aligny center");
		
		txtTimerRead = new JTextField();
		lblTiempoLecturams.setLabelFor(txtTimerRead);
		txtTimerRead.setHorizontalAlignment(SwingConstants.LEFT);
		// Default read period shown to the user. It reaches the mote only when btnActTL is
		// pressed.
		txtTimerRead.setText("500");
		panel_2.add(txtTimerRead, "cell 1 0,alignx left,aligny center");
		txtTimerRead.setColumns(3);
		
		btnActTL = new JButton("Actualizar");
		btnActTL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Passes the text unparsed. actualizarTR converts it with Long.parseLong, so
				// non-numeric text throws NumberFormatException inside this click handler and
				// nothing is sent.
				ControlMotas.actualizarTR(devuelveReadTimer());

			}
		});
		
		panel_2.add(btnActTL, "cell 0 1,alignx left,aligny top");
		
		panel_3 = new JPanel();
		frmControlDeMotas.getContentPane().add(panel_3, BorderLayout.CENTER);
		panel_3.setLayout(new MigLayout("", "[][40px]", "[18px][24px]"));
		
		lblTiempoEnvioms = new JLabel("Tiempo Envío (ms):");
		panel_3.add(lblTiempoEnvioms, "cell 0 0,alignx left,aligny center");
		
		txtTimerSend = new JTextField();
		lblTiempoEnvioms.setLabelFor(txtTimerSend);
		// Also read once at startup by ControlMotas.main, which multiplies it by 10 for the
		// TimerTask period. For example, 1000 gives 10000 ms. Later edits do not change that
		// period.
		txtTimerSend.setText("1000");
		panel_3.add(txtTimerSend, "cell 1 0,growx");
		txtTimerSend.setColumns(3);
		
		btnActTE = new JButton("Actualizar");

		btnActTE.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				//cambia el valor en la mota
				ControlMotas.actualizarTS(devuelveTimerSend());

			}
		});

		
		panel_3.add(btnActTE, "cell 0 1");
		
	}
	
/**
 * Window adapter whose closing handler exits the JVM, the same effect as EXIT_ON_CLOSE on the
 * frame.
 */
public class ListenEvents extends WindowAdapter {
		
		@Override
		public void windowClosing(WindowEvent e) {
			System.exit(0);
		}
		
	}


	public void Imprimir(String texto)

	{
		// setText replaces the whole area each time, so only the most recent message is visible.
		txtrZonaDeMensajes.setText(texto +"\n");
	}
	
	public void MostrarDatos(String volt, String temp)
	{
		txtVcc.setText(volt);
		txtTemp.setText(temp);
	}
	
	public boolean activoXML()
	{
		return chckbxGenXML.isSelected();
	}
	
	public String devuelveReadTimer()
	{
		return txtTimerRead.getText();
	}
	
	public String devuelveTimerSend()
	{
		return txtTimerSend.getText();
	}


	public double devuelveTempAlarm()

	{
		// Parsed fresh on each call. Non-numeric or empty text throws NumberFormatException, which
		// aborts the messageReceived call that asked for it.
		return Double.parseDouble(txtLimiteTemp.getText());
	}
	
	/**
	 * Pone en rojo el fondo de la temperatura si true, en blanco si false
	 * @param alarma
	 */
	public void alarmaTemperatura(boolean alarma)

	{
		
		if (alarma)
		{
			txtTemp.setBackground(Color.RED);
			// Imprimir overwrites the area. When gestionAlarma calls this method, its own println
			// runs right after and replaces this text.
			this.Imprimir("Alarma de temperatura¡¡¡¡");
		}
		else
		{
			txtTemp.setBackground(Color.WHITE);
			
			
		}
		
	}
	
	public void lanzarFrame() {

	
		//calcular posición ventana, según sus medidas
	    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	    // Subtracting the frame size from the screen size puts the window flush in the
	    // bottom-right corner. For example, a 1920x1080 screen with the 570x299 frame gives (1350,
	    // 781).
	    int x = ((dim.width)-frmControlDeMotas.getSize().width);
	    int y = ((dim.height)-frmControlDeMotas.getSize().height);
	    frmControlDeMotas.setLocation(x, y);
	    frmControlDeMotas.setVisible(true);

	}


	@Override
	public void actionPerformed(ActionEvent e) {


	}
}
