/*
 * Collects the periodic and aperiodic task sets for a deferrable or sporadic server simulation in
 * a Swing internal frame. The constructor picks the server algorithm from the exact name passed in
 * and builds every component. It then lays them out and asks for the server's load and period
 * through modal dialogs. The Insert buttons reach actionPerformed, which calls one insert method
 * per panel; each reads its text fields, validates them, updates the task lists and writes to the
 * log area. A periodic task is added only after a rate-monotonic slack check shows the server load
 * still fits, and maiorPeriodo carries the largest accepted period from one insertion to the next.
 */
package source;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import se.datadosen.component.RiverLayout;

////////////////////////////////////////////////////////////////////////////////
////////               (Deferrable/Sporadic) Server GUI              ////////
////////////////////////////////////////////////////////////////////////////////
public class GUI_EntradaTarefasServidores2 extends JInternalFrame implements ActionListener
{		String algoritmo;
		/**
		 * True only when the constructor received exactly "Deferrable Server"; only the matching
		 * algorithm field below is ever assigned.
		 */
		boolean deferencia;
		
		// Algoritmos:
		ALG_ServidorDeferencia servidorDeferenciaAlg;
		ALG_ServidorEsporadico servidorEsporadicoAlg;
		
		// Tarefas e lista:
		ArrayList<TarefaPeriodica> tarefasPeriodicasList;
		ArrayList<TarefaAperiodica> tarefasAperiodicasList;
			
		// variaveis de configuracao:
		int numPeriodicas;
		int numAperiodicas;
		/**
		 * Server load and period, filled in by configurarServidor; the load is what the periodic
		 * slack check compares against.
		 */
		float cargaServidor;
		float periodoServidor;
		/**
		 * Largest period among accepted periodic tasks; -1 means none has been accepted yet.
		 */
		float maiorPeriodo;
		
		// Variaveis de componentes gráficos:
		Container container;
		JTextField nomePeriodicaTF;
		JTextField cargaPeriodicaTF;
		JTextField periodoPeriodicaTF;
		JTextField chegadaPeriodicaTF;
		JTextField nomeAperiodicaTF;
		JTextField cargaAperiodicaTF;
		JTextField deadlineAperiodicaTF;
		JTextField instanteOcorrAperiodica;
		
		JLabel nomePeriodicaLabel;
		JLabel cargaPeriodicaLabel;
		JLabel periodoPeriodicaLabel;
		JLabel chegadaPeriodicaLabel;
		JLabel nomeAperiodicaLabel;
		JLabel cargaAperiodicaLabel;
		JLabel deadlineAperiodicaLabel;
		JLabel instanteOcorrAperiodicaLabel;
		JLabel tarefaAperiodicaLabel;
		
		JButton inserirPeriodica;
		JButton inserirAperiodica;
		JButton inserirOcorrencia;
		JButton inserirServidor;
		JButton finalizar;
		JButton cancelar;
		
		JComboBox tarefasAperiodicas;
		JCheckBox variacao;
		JRadioButton plotar;
		JRadioButton analisarFinal;
		JRadioButton analisarPontual;
		JRadioButton modoTeste;
		JRadioButton modoAprendizado;
		
		JTextArea saidaTextArea;
		JScrollPane saidaScrollPane;

		JPanel periodicasPanel;
		JPanel aperiodicasPanel;
		JPanel ocorrenciasPanel;
		JPanel opcoesPanel;

		ButtonGroup grupoOpcoes;
    public GUI_EntradaTarefasServidores2(String alg)
    {	
		// The JInternalFrame arguments are title, resizable, closable and maximizable, so the
		// frame can be closed and maximized but not resized.
		super("Task input - "+alg, false, true, true);
		algoritmo = alg;
		
		// Criando algoritmos de escalonamento;
		if (algoritmo.equals("Deferrable Server"))
		{	
			servidorDeferenciaAlg = new ALG_ServidorDeferencia();
			deferencia = true;
		}
		else
		{
			servidorEsporadicoAlg = new ALG_ServidorEsporadico();
			deferencia = false;
		}
		
		// Listas de tarefas:
		tarefasPeriodicasList = new ArrayList<TarefaPeriodica>();
		tarefasAperiodicasList = new ArrayList<TarefaAperiodica>();
		
		// Configurando variaveis de GUI
		numPeriodicas = 1;
		// -1 is below any accepted period, so the first valid task always replaces it; even a
		// period of 0 gives 0 > -1.
		maiorPeriodo = -1;
		
		numAperiodicas = 1;
		container = this.getContentPane();
		
		// JTextArea
		saidaTextArea = new JTextArea(5, 20);
		// The log is output-only; making it unfocusable keeps keyboard focus on the input fields.
		saidaTextArea.setFocusable(false);
		
		saidaScrollPane = new JScrollPane(saidaTextArea);
		saidaScrollPane.setVisible(true);
		
		// JTextFields:
		nomePeriodicaTF = new JTextField("P1",6);
		nomePeriodicaTF.addActionListener(this);
		// Names are generated from the counters, so users cannot type a duplicate or empty name
		// here.
		nomePeriodicaTF.setEditable(false);
		
		cargaPeriodicaTF = new JTextField("",6);
		cargaPeriodicaTF.addActionListener(this);
		
		periodoPeriodicaTF = new JTextField("",6);
		periodoPeriodicaTF.addActionListener(this);
		
		chegadaPeriodicaTF = new JTextField("",6);
		chegadaPeriodicaTF.addActionListener(this);
		
		nomeAperiodicaTF = new JTextField("A1",6);
		nomeAperiodicaTF.addActionListener(this);
		nomeAperiodicaTF.setEditable(false);

		cargaAperiodicaTF = new JTextField("",6);
		cargaAperiodicaTF.addActionListener(this);
		
		deadlineAperiodicaTF = new JTextField("",6);
		deadlineAperiodicaTF.addActionListener(this);

		instanteOcorrAperiodica = new JTextField("",6);
		instanteOcorrAperiodica.addActionListener(this);
		
		// JButtons:
		inserirPeriodica = new JButton("Insert");
		inserirPeriodica.addActionListener(this);

		inserirAperiodica = new JButton("Insert");
		inserirAperiodica.addActionListener(this);
					
		inserirOcorrencia = new JButton("Insert");
		inserirOcorrencia.addActionListener(this);
		
		finalizar = new JButton("Finish");
		finalizar.addActionListener(this);
		
		cancelar = new JButton("Cancel");
		cancelar.addActionListener(this);
		
		// JCheckBoxes e JRadioButtons
		variacao = new JCheckBox("With load variation");
		variacao.setSelected(false);
		variacao.addActionListener(this);
		
		plotar = new JRadioButton("Graph plotting");
		plotar.setSelected(true);
		plotar.addActionListener(this);
		
		analisarFinal = new JRadioButton("Termination analysis");
		analisarFinal.addActionListener(this);
		
		analisarPontual = new JRadioButton("Point-to-point analysis");
		analisarPontual.addActionListener(this);

		modoTeste = new JRadioButton("Quizz Mode");
		modoTeste.addActionListener(this);
		
		modoAprendizado = new JRadioButton("Practice Mode");
		modoAprendizado.addActionListener(this);
		
		// Grouping makes the five mode buttons mutually exclusive, with "Graph plotting"
		// preselected.
		grupoOpcoes = new ButtonGroup();
		
		grupoOpcoes.add(plotar);
		grupoOpcoes.add(analisarFinal);
		grupoOpcoes.add(analisarPontual);
		grupoOpcoes.add(modoTeste);
		grupoOpcoes.add(modoAprendizado);
		
		// JLabels:
		nomePeriodicaLabel = new JLabel("Name");
		cargaPeriodicaLabel = new JLabel("Load");		
		periodoPeriodicaLabel = new JLabel("Period");		
		chegadaPeriodicaLabel = new JLabel("Arrival");
		
		nomeAperiodicaLabel = new JLabel("Name");
		cargaAperiodicaLabel = new JLabel("Load");
		deadlineAperiodicaLabel = new JLabel("Deadline");
		instanteOcorrAperiodicaLabel = new JLabel("Instant of occurr.");
		tarefaAperiodicaLabel = new JLabel("Aperiodic Task");
		
		// JComboBox
		tarefasAperiodicas = new JComboBox();		
		// Gives the combo box a visible width while it is still empty, before any aperiodic task
		// exists.
		tarefasAperiodicas.setPreferredSize(new Dimension(70,20));		
		tarefasAperiodicas.addActionListener(this);
		
		// JPanels:
		periodicasPanel = new JPanel();
		aperiodicasPanel = new JPanel();
		opcoesPanel = new JPanel();
		ocorrenciasPanel = new JPanel();
		
		// The layout is packed before the server dialogs run, so the constructor only returns
		// after both values have been entered or the prompting has failed.
		montarGUI();
		configurarServidor();
    }
    
    public void montarGUI()
    {
		//Inicializando JPanel de tarefas periodicas:
		periodicasPanel.setLayout(new RiverLayout(5,5));
		periodicasPanel.add(nomePeriodicaTF);
		periodicasPanel.add("tab",nomePeriodicaLabel);
		periodicasPanel.add("br",cargaPeriodicaTF);
		periodicasPanel.add("tab",cargaPeriodicaLabel);
		periodicasPanel.add("br",periodoPeriodicaTF);
		periodicasPanel.add("tab",periodoPeriodicaLabel);
		periodicasPanel.add("br",chegadaPeriodicaTF);
		periodicasPanel.add("tab",chegadaPeriodicaLabel);
		periodicasPanel.add("br",inserirPeriodica);
		periodicasPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Periodics"));
		
		//Inicializando JPanel de tarefas aperiodicas:
		aperiodicasPanel.setLayout(new RiverLayout(5,5));
		aperiodicasPanel.add(nomeAperiodicaTF);
		aperiodicasPanel.add("tab",nomeAperiodicaLabel);
		aperiodicasPanel.add("br",cargaAperiodicaTF);
		aperiodicasPanel.add("tab",cargaAperiodicaLabel);
		aperiodicasPanel.add("br",deadlineAperiodicaTF);
		aperiodicasPanel.add("tab",deadlineAperiodicaLabel);
		aperiodicasPanel.add("br",inserirAperiodica);
		aperiodicasPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Aperiodics"));
		
		//Inicializando JPanel de opcoes:
		opcoesPanel.setLayout(new RiverLayout(5,5));
		opcoesPanel.add(plotar);
		opcoesPanel.add("br", analisarFinal);
		opcoesPanel.add("br", analisarPontual);
		opcoesPanel.add("br", modoTeste);
		opcoesPanel.add("br", modoAprendizado);
		opcoesPanel.add("br",finalizar);
		opcoesPanel.add("tab",cancelar);
		opcoesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Options"));
		
		//Inicializando JPanel de ocorrencias aperiodicas:
		ocorrenciasPanel.setLayout(new RiverLayout(5,5));
		ocorrenciasPanel.add(tarefasAperiodicas);
		ocorrenciasPanel.add("tab",tarefaAperiodicaLabel);
		ocorrenciasPanel.add("br",instanteOcorrAperiodica);
		ocorrenciasPanel.add("tab",instanteOcorrAperiodicaLabel);
		// RiverLayout reads "br" as a line break and "tab" as alignment on a tab stop, giving each
		// field its label on the same row.
		ocorrenciasPanel.add("br ",inserirOcorrencia);
		ocorrenciasPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Aperiodic occurrence"));

		//Inicializando o JTextArea:
		saidaScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Section's Log"));
		
		// Gerenciador de layout
		GridBagConstraints cons = new GridBagConstraints();	
		GridBagLayout layout = new GridBagLayout();
        container.setLayout(layout);                   
    	// The same constraints object is reused for every add; GridBagLayout keeps its own copy
    	// per component, so later changes affect only later panels.
    	cons.fill = GridBagConstraints.BOTH;
    	cons.insets = new Insets(5,5,5,5);
    			
    	// Adicionando componentes ao container:
        cons.gridx=0;
        cons.gridy=0;
        container.add(periodicasPanel, cons);
        
    	cons.gridx=1;
        container.add(aperiodicasPanel, cons);
        
    	cons.gridx=2;
        container.add(ocorrenciasPanel, cons);
        
    	// Row 1: the log spans columns 0 and 1, under the periodic and aperiodic panels.
    	cons.gridx=0;
    	cons.gridy=1;
        cons.gridheight = 1;
        cons.gridwidth = 2;
        container.add(saidaScrollPane, cons);

		// gridwidth must be reset to 1 here, otherwise the options panel would inherit the log's
		// two-column span.
		cons.gridheight = 1;
        cons.gridwidth = 1;
        cons.gridx=2;
        container.add(opcoesPanel, cons);
		
        // Pack vai deixar o tamanho de todos componente de acordo com o espaco
        pack();
    }
    
    public void inserirTarefaPeriodica()
    {
		String nomeP;
		float cargaP;
		float periodoP;
		float chegadaP;
		
		// The name field is always filled because it is generated, so in practice this tests the
		// three numeric fields.
		if (!nomePeriodicaTF.getText().equals("") && !cargaPeriodicaTF.getText().equals("") && !periodoPeriodicaTF.getText().equals("") && !chegadaPeriodicaTF.getText().equals(""))
		{	nomeP = nomePeriodicaTF.getText();
			// Non-numeric text makes Float.parseFloat throw NumberFormatException out of this
			// method before any field is cleared.
			cargaP = Float.parseFloat(cargaPeriodicaTF.getText());
			periodoP = Float.parseFloat(periodoPeriodicaTF.getText());
			chegadaP = Float.parseFloat(chegadaPeriodicaTF.getText());
			
			// A load equal to the period is accepted; e.g. L=3, P=2 is rejected, while L=2, P=2
			// passes.
			if (cargaP<0 || periodoP<0 || chegadaP<0 || cargaP>periodoP)
			{	saidaTextArea.append("Invalid Values\n");
				JOptionPane.showMessageDialog(null, "Invalid Values");
			}
			else
			{	
				// Verificando a viabilidade 
				float periodoTeste = maiorPeriodo;
				if (periodoP>maiorPeriodo) periodoTeste = periodoP;
				
				TarefaPeriodica tarefaTemp = new TarefaPeriodica(nomeP, cargaP, periodoP, chegadaP);
				// The task is added before the check so the slack is computed over the set that
				// would result from accepting it.
				tarefasPeriodicasList.add(tarefaTemp);
						
				float folgas = verificarTemposDeFolga(tarefasPeriodicasList, periodoTeste);
				
				
				// E.g. server load 2 and slack 3 accepts the task; slack 1.5 rejects it.
				if (cargaServidor <= folgas)
				{	saidaTextArea.append("(" + nomeP +", L=" + cargaP + ", P=" + periodoP + ", Ch=" + chegadaP + ")\n");
					numPeriodicas++;
					// maiorPeriodo is updated only after acceptance, so a rejected task does not
					// widen the horizon used for later checks.
					maiorPeriodo = periodoTeste;
					nomePeriodicaTF.setText("P"+numPeriodicas);
				}
				else
				{	// Se não é viavel, remove a tarefa da lista:
					// Removal is by this exact object, so the list returns to its state before
					// this call.
					tarefasPeriodicasList.remove(tarefaTemp);
					saidaTextArea.append("Reduce the number of periodic tasks or their loads");
					JOptionPane.showMessageDialog(null,"Server cannot be executed. Reduce the number of periodic tasks or their loads");
					saidaTextArea.append("This task was not inserted");
				}
			}
		}
		else
		{
			saidaTextArea.append("Empty fields");
			JOptionPane.showMessageDialog(null, "Empty fields\n");	
		}
			
		// Limpando os JTextFields:
		cargaPeriodicaTF.setText("");
		periodoPeriodicaTF.setText("");
		chegadaPeriodicaTF.setText("");
    }
    
    public void inserirTarefaAperiodica()
    {
		String nomeA;
		float cargaA;
		float deadA;
				
		if (!nomeAperiodicaTF.getText().equals("") && !cargaAperiodicaTF.getText().equals("") && !deadlineAperiodicaTF.getText().equals(""))
		{	nomeA = nomeAperiodicaTF.getText();
			cargaA = Float.parseFloat(cargaAperiodicaTF.getText());
			deadA = Float.parseFloat(deadlineAperiodicaTF.getText());
			
			// The deadline must be at least the load; e.g. L=5, D=4 is rejected and L=4, D=4 is
			// accepted.
			if (cargaA<0 || deadA < 0 || deadA<cargaA)
			{	saidaTextArea.append("Invalid Values\n");
				JOptionPane.showMessageDialog(null, "Invalid Values");
			}
			else
			{	TarefaAperiodica tarefaA = new TarefaAperiodica(nomeA, cargaA, deadA, 0, 0);
				// Aperiodic tasks get no slack check, unlike periodic ones; they are only recorded
				// and listed.
				tarefasAperiodicasList.add(tarefaA);
				
				saidaTextArea.append("("+ nomeA + ", L=" + cargaA + ", D=" + deadA + ") A" + "\n");
				
				numAperiodicas++;
				nomeAperiodicaTF.setText("A"+numAperiodicas);
				// Adding the name to the combo box lets the occurrence panel select this task
				// afterwards.
				tarefasAperiodicas.addItem(nomeA);
			}
		}
		else
		{
			saidaTextArea.append("Empty fields");
			JOptionPane.showMessageDialog(null, "Empty fields\n");	
		}
		cargaAperiodicaTF.setText("");
		deadlineAperiodicaTF.setText("");
    }
    
    public void inserirOcorrenciaDasAperiodicas()
    {
		float instanteOcorr;
		String nomeTarefa;
		
		if (!instanteOcorrAperiodica.getText().equals(""))
		{
			// Non-numeric text makes Float.parseFloat throw NumberFormatException out of this
			// method.
			instanteOcorr = Float.parseFloat(instanteOcorrAperiodica.getText());
		}
		else
		{
			saidaTextArea.append("Empty Field");
			JOptionPane.showMessageDialog(null, "Empty field\n");
		}
		
		// The combo box is empty until an aperiodic task is inserted; the name is then "null".
		nomeTarefa = String.valueOf(tarefasAperiodicas.getSelectedItem());
    }

	public void configurarServidor()
	{
		try
		{	boolean okz = false;
			
			// Each loop re-prompts until a valid value is entered; any exception ends both loops
			// at once through the catch below.
			while (okz == false)
			{	cargaServidor = Float.parseFloat(JOptionPane.showInputDialog("Enter with Server's load"));
				if (!(cargaServidor>0))
				{	JOptionPane.showMessageDialog(null,"Wrong server's load");
				}
				else okz = true;
			}
			
			okz = false;
			while (okz == false)
			{	periodoServidor = Float.parseFloat(JOptionPane.showInputDialog("Enter with Server's period"));
				// Worked cases with load 2: period -1 shows "Wrong Server's period", period 0 or 2
				// shows "Period must be greater than load", and period 5 is accepted.
				if (!(periodoServidor>0) || !(periodoServidor>cargaServidor))
				{	if (periodoServidor<0)
					{	JOptionPane.showMessageDialog(null,"Wrong Server's period");
					}
					else
					{	if (periodoServidor<=cargaServidor)
						{
							JOptionPane.showMessageDialog(null,"Period must be greater than load");
						}
					}
				}
				else okz = true;
			}
			
			saidaTextArea.append("Server's Load = "+cargaServidor +"\n");
			saidaTextArea.append("Server's Period = "+periodoServidor +"\n");
		}
		catch (Exception ex)
		{
			// After an error no further prompt is shown: a failure on the period leaves
			// periodoServidor at 0 while cargaServidor keeps the load already entered.
			JOptionPane.showMessageDialog(null,"Wrong data, try again!","Error!",JOptionPane.ERROR_MESSAGE);
		}
	}	
	
	// Verifica os tempos de folga de cada tarefa a fim de verificar se eh possivel inserir mais uma tarefa do sistema:
	private float verificarTemposDeFolga(ArrayList<TarefaPeriodica> listaDeTarefas, float periodo)
	{	Iterator it;
		// A new rate-monotonic object is built on each call with the given horizon, so no state
		// carries over between checks.
		ALG_TaxaMonotonicaBasico taxaMonotonicaInicial = new ALG_TaxaMonotonicaBasico(periodo);
		
		// Every task in the list, including the one just added, is inserted before the slack is
		// read.
		for (it=listaDeTarefas.iterator();it.hasNext();)
		{	TarefaPeriodica tarTemp = (TarefaPeriodica) it.next();
			taxaMonotonicaInicial.inserirTarefa(tarTemp);
		}
		
		// The result is the total slack the rate-monotonic schedule leaves within the horizon,
		// which inserirTarefaPeriodica compares with the server load.
		return taxaMonotonicaInicial.getTempoDeFolgas();
	}
	
	// Tratando eventos de GUI:
    public void actionPerformed(ActionEvent e) 
    {	
		// Cancel and the three Insert buttons are handled here; the other registered components
		// have no action of their own in this window.
		if (e.getSource() == cancelar)
		{	
			// A vetoing listener makes setClosed throw PropertyVetoException, and the frame then
			// stays open.
			try{ this.setClosed(true); }
			catch (PropertyVetoException ex){ ex.toString(); }
		}
		else if (e.getSource() == inserirPeriodica) inserirTarefaPeriodica();
		else if (e.getSource() == inserirAperiodica) inserirTarefaAperiodica();
		else if (e.getSource() == inserirOcorrencia) inserirOcorrenciaDasAperiodicas();
	}
}
