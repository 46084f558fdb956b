/*
 * Collects periodic and aperiodic task data for a deferrable-server or sporadic-server schedule,
 * either typed into the form or loaded from a text file, and then opens the chosen result view.
 * Each entry passes through validaCampos, which parses the form into shared fields, and then
 * insereDados, which reads those fields, hands a new task to the single server algorithm object
 * built in the constructor and keeps a comparison copy in tarefas. The Open button reads a file
 * while nothing has been inserted and acts as Finish afterwards. Finish needs at least one
 * aperiodic task; it runs the algorithm, closes this frame and opens a practice, quiz, plot or
 * statistics frame chosen by the radio buttons.
 */
package source;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import se.datadosen.component.RiverLayout;

public class GUI_EntradaTarefasServidores  extends JInternalFrame
implements ActionListener   {
	JTextField nomeField, cargaField, deadlinePeriodoField, minChegadaChegadaField,
	ocorrenciaField;
	JLabel nomeLabel, cargaLabel, deadlinePeriodoLabel, minChegadaChegadaLabel,
	ocorrenciaLabel, espaco;
	JButton inserirButton, cancelarButton, concluirAbrirButton;
	JRadioButton plotarRadioButton, analisarFinalRadioButton, modoAprendizadoRadioButton, 
	modoTesteRadioButton;
	JCheckBox periodicaBox, comVariacaoBox;
	JPanel radioPanel;
	JTextArea textArea;
	JScrollPane scrollPane;
	ButtonGroup radioGroup;
	Container container;
	/**
	 * Only one of these two algorithm fields is ever set, so a null check on servidorDeferenciaAlg
	 * is enough to choose the active one.
	 */
	ALG_ServidorDeferencia servidorDeferenciaAlg;
	ALG_ServidorEsporadico servidorEsporadicoAlg;
	/**
	 * nome holds the parsed task name; algoritmo is the label passed to the constructor, and code
	 * compares it with the exact text "Deferrable Server".
	 */
	String nome, algoritmo;
	/**
	 * Becomes true after the first successful insertion and then stays true. It switches
	 * concluirAbrirButton from opening a file to finishing the input.
	 */
	boolean inseriu;
	/**
	 * These counters build the default names, so after two periodic tasks the name field shows
	 * "P3". numAperiodicas also decides whether Finish is allowed.
	 */
	int  numPeriodicas, numAperiodicas;
	/**
	 * validaCampos writes these fields and insereDados reads them. minChegada is filled only for
	 * aperiodic entries and chegada only for periodic ones.
	 */
	float carga, deadlinePeriodo, minChegada,
	chegada;
	/**
	 * Parsed occurrence instants of the current aperiodic entry, or null when there are none.
	 * insereDados clears it after each insertion.
	 */
	float [] ocorrencias;
	String ocorrenciasString;
	ArrayList <Float> ocorrenciaList;
	/**
	 * Every inserted task, periodic or aperiodic, in insertion order. The list is passed unchanged
	 * to the practice and quiz views.
	 */
	ArrayList <TarefaParaComparacao> tarefas;
	ocorrAperiodicasFrame listaX;
	
	public GUI_EntradaTarefasServidores(String alg) {
		// The JInternalFrame arguments make the frame non-resizable, closable and maximizable.
		super("Task input - " + alg, false, true, true);	
		 algoritmo = alg;
		 // Only the exact string "Deferrable Server" selects the deferrable algorithm; any other
		 // label, including null-free typos, builds the sporadic one.
		 if(algoritmo.equals("Deferrable Server"))
			 servidorDeferenciaAlg =  new ALG_ServidorDeferencia();
		 else
			 servidorEsporadicoAlg =  new ALG_ServidorEsporadico();
		container = getContentPane();
		container.setLayout(new RiverLayout(5, 5));
		tarefas = new ArrayList<TarefaParaComparacao>();
		//instanciando os objetos
		textArea = new JTextArea(5,10);
		// The text area and the buttons below are non-focusable, so keyboard focus moves only
		// among the text fields.
		textArea.setFocusable(false);
		scrollPane = new JScrollPane(textArea);
		scrollPane.setVisible(true);
		textArea.append("\n    To insert data from a file, click the \"Open\" button! \n");
		nomeLabel = new JLabel("Name");
		nomeLabel.setToolTipText("Task's name is automatically provided ");
		// The form starts in periodic mode, so the first default name is P1.
		nomeField = new JTextField("P1",10);
		cargaLabel = new JLabel("Load");
		cargaLabel.setToolTipText("Load is an integer in time units ");
		cargaField = new JTextField(10);
		deadlinePeriodoLabel = new JLabel("Period");
		deadlinePeriodoLabel.setToolTipText("For periodic tasks only, in time units, being used as its deadline too ");
		deadlinePeriodoField = new JTextField(10);
		ocorrenciaLabel = new JLabel("Occurrences");
		ocorrenciaField = new JTextField(10);
		// Occurrences apply only to aperiodic tasks, and the form opens in periodic mode, so this
		// field starts disabled.
		ocorrenciaField.setEnabled(false);
		ocorrenciaField.setToolTipText("Enter with a list of instants separated by spaces, ex.: '2 3.5 5'");
		// Pressing Enter here does the same as the Insert button: validate, insert, then move
		// focus on from the frame.
		ocorrenciaField.addKeyListener(new KeyAdapter() {
			// permite inserir dados apertando enter
			public void keyPressed(KeyEvent evt) {
				int key = evt.getKeyCode();

				if (key == KeyEvent.VK_ENTER) {
					if(validaCampos()){
						insereDados();
						transferFocus();
					}
				}

			}
		});
		minChegadaChegadaLabel = new JLabel("Arrival");
		minChegadaChegadaLabel.setToolTipText("First task occurrence, usually 0 ");
		minChegadaChegadaField = new JTextField(10);
		// Pressing Enter in the arrival field also inserts, so a periodic task can be entered
		// without reaching the disabled occurrence field.
		minChegadaChegadaField.addKeyListener(new KeyAdapter() {
			// permite inserir dados apertando enter
			public void keyPressed(KeyEvent evt) {
				int key = evt.getKeyCode();

				if (key == KeyEvent.VK_ENTER) {
					if(validaCampos()){
						insereDados();
						transferFocus();
					}
				}

			}
		});

		inserirButton = new JButton("  Insert  ");
		inserirButton.addActionListener(this);
		inserirButton.setFocusable(false);
		cancelarButton = new JButton("Cancel");
		cancelarButton.addActionListener(this);
		cancelarButton.setFocusable(false);
		concluirAbrirButton = new JButton("  Open...  ");
		concluirAbrirButton.addActionListener(this);
		concluirAbrirButton.setFocusable(false);		
		plotarRadioButton = new JRadioButton("Graph plotting");
		plotarRadioButton.setToolTipText("Just shows the schedule using Rate Monotonic ");
		plotarRadioButton.setSelected(true);
		plotarRadioButton.addActionListener(this);
		plotarRadioButton.setFocusable(false);
		analisarFinalRadioButton = new JRadioButton("Statistics");
		analisarFinalRadioButton.setToolTipText("When selected provides just statistical results for the schedule");
		analisarFinalRadioButton.addActionListener(this);
		analisarFinalRadioButton.setFocusable(false);
		modoAprendizadoRadioButton = new JRadioButton("Practice Mode");
		modoAprendizadoRadioButton.setToolTipText("When selected provides a computer-aided practice of Rate Monotonic schedule");
		modoAprendizadoRadioButton.addActionListener(this);
		modoAprendizadoRadioButton.setFocusable(false);
		modoTesteRadioButton = new JRadioButton("Quizz Mode");
		modoTesteRadioButton.setToolTipText("When selected provides a full skills' test of Rate Monotonic scheduling");
		modoTesteRadioButton.addActionListener(this);
		modoTesteRadioButton.setFocusable(false);
		periodicaBox = new JCheckBox("Periodic Task");
		periodicaBox.setToolTipText("Data is for periodic tasks if selected or for aperiodic tasks if not");
		periodicaBox.setSelected(true);
		periodicaBox.setFocusable(false);
		periodicaBox.setActionCommand("periodic");
		periodicaBox.addActionListener(this);
		comVariacaoBox = new JCheckBox("With load variation");
		comVariacaoBox.setToolTipText("When selected provides randomic variations of each task's load");
		comVariacaoBox.setFocusable(false);
		comVariacaoBox.setSelected(false);
		comVariacaoBox.addActionListener(this);

		//agrupando os radiobuttons
		radioGroup = new ButtonGroup();
		// The ButtonGroup keeps exactly one output mode selected; plotting is the default.
		radioGroup.add(plotarRadioButton);
		radioGroup.add(analisarFinalRadioButton);
		radioGroup.add(modoAprendizadoRadioButton);
		radioGroup.add(modoTesteRadioButton);
		radioPanel = new JPanel(new GridLayout(0,5) );
		radioPanel.add(plotarRadioButton);
		radioPanel.add(analisarFinalRadioButton);
		radioPanel.add(modoAprendizadoRadioButton);
		radioPanel.add(modoTesteRadioButton);
		espaco  = new JLabel("");
		montarGUI();
	}

	/**
	 * Adds the components with RiverLayout constraints: "br" starts a new row, "tab" jumps to the
	 * next tab stop, and "hfill"/"vfill" stretch a component. The result is five rows of label,
	 * field and control, with the log area filling the bottom.
	 */
	private void montarGUI () {
		container.add(nomeLabel);
		container.add("tab", nomeField );
		container.add("tab", inserirButton );
		container.add("tab hfill", plotarRadioButton);

		container.add("br", cargaLabel );
		container.add ("tab", cargaField );
		container.add("tab", concluirAbrirButton );
		container.add("tab hfill", analisarFinalRadioButton);

		container.add("br", deadlinePeriodoLabel);
		container.add("tab", deadlinePeriodoField);
		container.add("tab", cancelarButton );

		container.add("br", minChegadaChegadaLabel );
		container.add("tab", minChegadaChegadaField);
		container.add("tab", periodicaBox);
		container.add("tab hfill", modoAprendizadoRadioButton);

		container.add("br", ocorrenciaLabel);
		container.add("tab", ocorrenciaField);
		container.add("tab", comVariacaoBox);
		container.add("tab hfill", modoTesteRadioButton);

		// Only the log area stretches in both directions, so it takes up any extra space when the
		// frame is maximized.
		container.add("br hfill vfill", scrollPane);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if(e.getSource() == cancelarButton)
		{
			try {
				this.setClosed(true);
			} catch (PropertyVetoException ex) {

				ex.toString();
			}
		}
		else if (e.getSource() == inserirButton ) {
			if(validaCampos()) {
				insereDados();
				transferFocus();
			}	
		}
		else if (e.getSource() == periodicaBox ) {
			if(periodicaBox.isSelected()) {
				// Switching type resets the default name to the next free number for that type.
				// With one periodic task already inserted, the name becomes "P2".
				nomeField.setText("P"+(numPeriodicas+1));
				deadlinePeriodoLabel.setText("Period");
				minChegadaChegadaLabel.setText("Arrival");
				ocorrenciaField.setEnabled(false);
			}
			else {
				nomeField.setText("A"+(numAperiodicas+1));
				deadlinePeriodoLabel.setText("Deadline");
				deadlinePeriodoLabel.setToolTipText("It is the deadline for aperiodic tasks ");
				minChegadaChegadaLabel.setText("Min. Arriv.");
				minChegadaChegadaLabel.setToolTipText("Expected minimal time between two occurrences of this task ");
				ocorrenciaField.setEnabled(true);
				minChegadaChegadaField.setEnabled(true);
			}
		}
		else if (e.getSource() == comVariacaoBox) {
			if(comVariacaoBox.isSelected())
			{
				// The variation flag is written straight into whichever algorithm object exists,
				// so it takes effect when comecar runs at Finish.
				if(servidorDeferenciaAlg != null)
					servidorDeferenciaAlg.setVariacao(true);
				else
					servidorEsporadicoAlg.setVariacao(true);
			}
			else
			{
				if(servidorDeferenciaAlg != null)
					servidorDeferenciaAlg.setVariacao(false);
				else
					servidorEsporadicoAlg.setVariacao(false);
			}
		}
		else if (e.getSource() == concluirAbrirButton) {
			// After at least one insertion, Finish is refused while no aperiodic task exists,
			// because both server algorithms need aperiodic work.
			if(numAperiodicas == 0   && inseriu )
				JOptionPane.showMessageDialog(null, "Insert at least one aperiodic task or use Rate Monotonic instead.", "Error!",
						JOptionPane.INFORMATION_MESSAGE);
			else	
			{
				// No insertion yet means the button still reads "Open...", so it loads a file
				// instead of finishing.
				if(!inseriu) {
					abrirArquivo();
				}
				else	
				{
				if(algoritmo.equals("Deferrable Server")) {
				// comecar must run before the schedule, limit and task list are read for the
				// result views.
				servidorDeferenciaAlg.comecar();
	            servidorDeferenciaAlg.getEscalonamentoComparacao();
				try {
						this.setClosed(true);
					} catch (PropertyVetoException ex) {
						
						ex.toString();
					}
	            finally {
	            	
					// Inside finally, the result frame opens even when closing this frame throws a
					// veto.
					if(modoAprendizadoRadioButton.isSelected())
					{
						GUI_DesktopView.CriarJInternalFrame (new GUI_ModoAprendizado(servidorDeferenciaAlg.getEscalonamentoComparacao(),
								servidorDeferenciaAlg.getLimiteDeGeracao(), tarefas, "Deferrable Server"));
					}
					else if(modoTesteRadioButton.isSelected())
					{

						GUI_DesktopView.CriarJInternalFrame (new GUI_ModoTeste(servidorDeferenciaAlg.getEscalonamentoComparacao(),
								servidorDeferenciaAlg.getLimiteDeGeracao(), tarefas, "Deferrable Server"));
					}
					else if(plotarRadioButton.isSelected()) {
						// The plot view takes the generation limit cast to int, which drops any
						// fractional part, for example 20.5 becomes 20.
						GUI_DesktopView.CriarJInternalFrame (new GUI_GraficoMono(
								Utilitarios.prepararTarefasParaOGrafico(servidorDeferenciaAlg.getTarefasList()),
								(int)servidorDeferenciaAlg.getLimiteDeGeracao(), "Deferrable Server", 
								servidorDeferenciaAlg,
								servidorDeferenciaAlg.getDataString()));
						
					}
					else {
						GUI_DesktopView.CriarJInternalFrame (new GUI_EstatisticasMono(
								servidorDeferenciaAlg.getTarefasList(), "Deferrable Server", servidorDeferenciaAlg.getDataString()));
					}
	            }
				}
				else
				{
					servidorEsporadicoAlg.comecar();
		            servidorEsporadicoAlg.getEscalonamentoComparacao();
					try {
							this.setClosed(true);
						} catch (PropertyVetoException ex) {
							
							ex.toString();
						}
		            finally {
		            	
						if(modoAprendizadoRadioButton.isSelected())
						{
							GUI_DesktopView.CriarJInternalFrame (new GUI_ModoAprendizado(servidorEsporadicoAlg.getEscalonamentoComparacao(),
									servidorEsporadicoAlg.getLimiteDeGeracao(), tarefas, "Sporadic Server"));
						}
						else if(modoTesteRadioButton.isSelected())
						{

							GUI_DesktopView.CriarJInternalFrame (new GUI_ModoTeste(servidorEsporadicoAlg.getEscalonamentoComparacao(),
									servidorEsporadicoAlg.getLimiteDeGeracao(), tarefas, "Sporadic Server"));
						}
						else if(plotarRadioButton.isSelected()) {
							GUI_DesktopView.CriarJInternalFrame (new GUI_GraficoMono(
									Utilitarios.prepararTarefasParaOGrafico(servidorEsporadicoAlg.getTarefasList()),
									(int)servidorEsporadicoAlg.getLimiteDeGeracao(), "Sporadic Server", 
									servidorEsporadicoAlg,
									servidorEsporadicoAlg.getDataString()));
							
						}
						else {
							GUI_DesktopView.CriarJInternalFrame (new GUI_EstatisticasMono(
									servidorEsporadicoAlg.getTarefasList(), "Sporadic Server", servidorEsporadicoAlg.getDataString()));
						}
		            }
				}
			}
			}
		}
		else if(e.getSource() == modoAprendizadoRadioButton || e.getSource() == modoTesteRadioButton){
			// Practice and quiz modes always run without load variation: the checkbox is cleared
			// and disabled, and the algorithm flag is reset.
			comVariacaoBox.setEnabled(false);
			comVariacaoBox.setSelected(false);
			if(servidorDeferenciaAlg != null)
				servidorDeferenciaAlg.setVariacao(false);
			else
				servidorEsporadicoAlg.setVariacao(false);
		}
		else if(e.getSource() == plotarRadioButton || e.getSource() == analisarFinalRadioButton){
			// Plot and statistics modes allow variation again, but the checkbox stays unchecked
			// until the user selects it.
			comVariacaoBox.setEnabled(true);
		}

	}

	/**
	 * Reads a comma-separated task file one line at a time. Each line fills the form fields
	 * exactly as typed input would, then goes through validaCampos and insereDados, so file input
	 * follows the same rules as manual input.
	 */
	private void abrirArquivo() {
		String linha = null;
		String fieldTemp = null;
		BufferedReader reader;


		//cria filtro para ver apenas arquivos txt
		FileNameExtensionFilter filter = new FileNameExtensionFilter("VelbeDor input files", "txt");
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.addChoosableFileFilter(filter);
		fileChooser.setAcceptAllFileFilterUsed(false);
		// Only CANCEL_OPTION returns early; otherwise the selected file's path is used.
		int escolha = fileChooser.showDialog(fileChooser, "Open");

		//se a ação escolhida for cancelar
		if (escolha == JFileChooser.CANCEL_OPTION)
			return;

		String caminhoArquivo;
		caminhoArquivo = fileChooser.getSelectedFile().getPath();
		try {
			//carrega arquivo
			reader = new BufferedReader(new FileReader(caminhoArquivo));

			//lê o arquivo
			linha = reader.readLine();
			while(linha != null)
			{
				//separando os campos da linha
				StringTokenizer tokens = new StringTokenizer(linha, ",");
				//pegando nome
				fieldTemp = tokens.nextToken();
				// The first field has no leading space, while later fields follow ", " and so
				// their prefixes start with a space, such as " Load = ".
				fieldTemp = fieldTemp.replace("Name = ","");
				nomeField.setText(fieldTemp);
				//pegando carga
				fieldTemp = tokens.nextToken();
				fieldTemp = fieldTemp.replace(" Load = ","");
				cargaField.setText(fieldTemp);
				// Counts the fields left after name and load. For example, "Name = P1, Load = 2,
				// Period = 5, x, Arrival = 0" leaves 3.
				int numTokens = tokens.countTokens();
				//pegar demais dados
				if(numTokens == 3) {//é periodica	
					periodicaBox.setSelected(true);
					deadlinePeriodoLabel.setText("Period");
					minChegadaChegadaLabel.setText("Arrival");
					ocorrenciaField.setEnabled(false);
					//pegando período
					fieldTemp = tokens.nextToken();
					fieldTemp = fieldTemp.replace(" Period = ","");
					deadlinePeriodoField.setText(fieldTemp);
					//ignorando o campo seguinte
					fieldTemp = tokens.nextToken();
					//pegando chegada da tarefa
					fieldTemp = tokens.nextToken();
					fieldTemp = fieldTemp.replace(" Arrival = ","");
					minChegadaChegadaField.setText(fieldTemp);
				}
				else {//aperiodica
					periodicaBox.setSelected(false);
					deadlinePeriodoLabel.setText("Deadline");
					minChegadaChegadaLabel.setText("Min. Arriv.");
					ocorrenciaField.setEnabled(true);
					minChegadaChegadaField.setEnabled(true);
					//pegando deadline
					fieldTemp = tokens.nextToken();
					fieldTemp = fieldTemp.replace(" Deadline = ","");
					deadlinePeriodoField.setText(fieldTemp);
					//pegando min interarrivals
					fieldTemp = tokens.nextToken();
					fieldTemp = fieldTemp.replace(" Min. Inter. arriv. = ","");
					minChegadaChegadaField.setText(fieldTemp);
					//ignorando o campo seguinte
					fieldTemp = tokens.nextToken();
					// A fourth remaining field carries the space-separated occurrence list, for
					// example " Occurrences = 2 3.5 5".
					if(numTokens == 4) {
						//pega ocorrencias
						fieldTemp = tokens.nextToken();
						fieldTemp = fieldTemp.replace(" Occurrences = ","");
						ocorrenciaField.setText(fieldTemp);
					}
				}
				// A line that fails validation shows a dialog and is skipped, and reading
				// continues with the next line.
				if(validaCampos()){
					insereDados();
				}
				linha = reader.readLine();

			}

		}		
		catch (FileNotFoundException e) {	
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Error reading file " +caminhoArquivo+"!", "Error", JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);	
		}
	}

	/**
	 * Parses the form into the shared fields and returns true only if insereDados may use them.
	 * Load and period/deadline must be greater than zero, arrival may be zero but not negative,
	 * and the name must not be empty.
	 */
	private boolean validaCampos() {
		String ocors = null;
		try	 {

			nome = nomeField.getText();
			carga = Float.parseFloat(cargaField.getText());
			deadlinePeriodo = Float.parseFloat(deadlinePeriodoField.getText());
			ocors = ocorrenciaField.getText();
			if(!periodicaBox.isSelected()) {
				minChegada = Float.parseFloat(minChegadaChegadaField.getText());
				// An empty occurrence field means none, whatever a refused entry left.
				ocorrencias = null;
				if(!ocors.equals("")) {//montando list das ocorrencias
					// Splits on spaces, so "2 3.5 5" becomes {2.0, 3.5, 5.0}. A negative instant
					// throws a plain Exception and shows the generic error.
					StringTokenizer tokens = new StringTokenizer(ocors," ");
					int numTokens = tokens.countTokens();
					ocorrencias = new float[numTokens];
					
					for(int i=0; i< numTokens; i++) {
						
							ocorrencias[i] = Float.parseFloat(tokens.nextToken());
							if(ocorrencias[i] < 0)
								throw new Exception();

					}
				}
				if(nome.equals("") || carga <= 0 || deadlinePeriodo <= 0 || minChegada < 0) {
					JOptionPane.showMessageDialog(null, "Incorrect values, try again","Error...", JOptionPane.ERROR_MESSAGE);
					return false;
				}	
			}
			else {
				chegada = Float.parseFloat(minChegadaChegadaField.getText());
				if(nome.equals("") || carga <= 0 || deadlinePeriodo <= 0 || chegada < 0) {
					JOptionPane.showMessageDialog(null, "Incorrect values, try again","Error..", JOptionPane.ERROR_MESSAGE);
					return false;
				}	
			}	
		}
		catch(NumberFormatException ex) {
			JOptionPane.showMessageDialog(null, "Incorrect values in the occurrence list, use \"spaces\" " +
					"to separate occurrence values, try again","Error...", JOptionPane.ERROR_MESSAGE);
			return false;
		} catch(Exception ex) {
			JOptionPane.showMessageDialog(null, "Incorrect values, try again","Error...", JOptionPane.ERROR_MESSAGE);
			System.out.println(ex.toString());
			return false;		
		}
		return true;
	}

	/**
	 * Must follow a successful validaCampos call, because it reads the fields that method just
	 * set. It builds the task for the active algorithm, logs it, advances the default name and
	 * clears the inputs.
	 */
	private void insereDados() {
		int i;
System.out.println("Aqui");
		if(!periodicaBox.isSelected()) {//é aperiodica
			this.ocorrenciasString = "";
			// Float.toString gives a trailing-space list such as "2.0 3.5 5.0 ". An empty string
			// then means no occurrences, and null is passed to the algorithm.
			if(ocorrencias != null)
			for(i=0; i< ocorrencias.length; i++) {
				this.ocorrenciasString += (ocorrencias[i]+" ");
			}
			// The comparison copy of an aperiodic task uses its minimum inter-arrival value where
			// a periodic one uses its arrival.
			TarefaParaComparacao tarx = new TarefaParaComparacao(nome, minChegada, 0.0f, carga);
		
			tarefas.add(tarx);
			textArea.append("("+nome+", L="+ carga
					+", D="+deadlinePeriodo+", MinArr="+minChegada + ", Oc="+
					ocorrenciasString+") A\n");
			if(algoritmo.equals("Deferrable Server")){
				if(!ocorrenciasString.equals("")) //há ocorrencias na fila
					servidorDeferenciaAlg.inserirTarefaAperiodica(new TarefaAperiodica(nome, carga, deadlinePeriodo, minChegada,0.0f), ocorrencias);
				else
					servidorDeferenciaAlg.inserirTarefaAperiodica(new TarefaAperiodica(nome, carga, deadlinePeriodo, minChegada,0.0f), null);
			}
			else	{
				if(!ocorrenciasString.equals("")) //há ocorrencias na fila
					servidorEsporadicoAlg.inserirTarefaAperiodica(new TarefaAperiodica(nome, carga, deadlinePeriodo, minChegada,0.0f), ocorrencias);
				else
					servidorEsporadicoAlg.inserirTarefaAperiodica(new TarefaAperiodica(nome, carga, deadlinePeriodo, minChegada,0.0f), null);
			}
			numAperiodicas ++;
			nomeField.setText("A"+(numAperiodicas+1));	
		}
		else {//é periodica
			TarefaParaComparacao tarx = new TarefaParaComparacao(nome, chegada, 0.0f, carga);
			
			tarefas.add(tarx);
			textArea.append("("+nome+", L="+ carga
					+", P="+deadlinePeriodo+", Arr="+chegada+") P\n");
			if(algoritmo.equals("Deferrable Server"))
				servidorDeferenciaAlg.inserirTarefaPeriodica(new TarefaPeriodica(nome, carga, deadlinePeriodo, chegada));
			else
				servidorEsporadicoAlg.inserirTarefaPeriodica(new TarefaPeriodica(nome, carga, deadlinePeriodo, chegada));
			numPeriodicas++;
			nomeField.setText("P"+(numPeriodicas+1));
		}
		// After any insertion the same button acts as Finish, so its text changes.
		concluirAbrirButton.setEnabled(true);
		concluirAbrirButton.setText("Finish ");
		inseriu = true;
		//limpando campos
		cargaField.setText("");
		deadlinePeriodoField.setText("");
		minChegadaChegadaField.setText("");
		ocorrenciaField.setText("");
		// Clearing the array keeps the next aperiodic entry from reusing these instants if its
		// occurrence field is left empty.
		ocorrencias = null;
	}

	
}
