package source;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

public class GUI_EntradaTarefasLeilaoFocado_V2 extends JInternalFrame implements ActionListener
{
		
	JTextField nomeField, cargaField, deadlineField, recursosField;
	JLabel processadoresLabel, nomeLabel, cargaLabel, deadlineLabel, recursosLabel, 
				titulo1Label,  titulo2Label, titulo3Label;
	JButton inserirConfigurarButton, cancelarButton, comecarButton, abrirButton;
	JRadioButton plotarRadioButton, analisarPontualRadioButton, analisarFinalRadioButton;
	JComboBox<String> processadoresCombo;
	JCheckBox comVariacaoBox; //selecionado = simulacoes com variacao de carga
	JPanel radioPanel;
	JTextArea textArea;
	JScrollPane scrollPane;
	ButtonGroup radioGroup;
	Container container;
	JPanel totalPainel, entradaPainel, dadosPainel, escolhasPainel;
	
	ALG_LeilaoFocado miopeAlg;
	
	/**
	* Diversas variaveis para paser os dados do Field para serem utilizados pelo algoritmo de escalonamento.
	* Os Campos de entrada do usuario sao convertidos utilizando-se uma tecnica de pareamento (Parsing)
	* do Java, gravando os dados e caracteristicas de cada tarefa.
	*/
	String nome, algoritmo; 
	boolean inseriu, configurou;
	int  numAperiodicas, numeroDeProcessadores, janelaDeMiopia;
	float carga, deadline;
	String recursos[], recursosString;
	ArrayList<Processador> processadoresList;
	
	/** Constroi a janela, seta as suas caracteristicas e seus campos, e chama montarGUI para montar seu layout e coloca-la visivel.
	    @param alg String, indicando o algoritmo selecionado pelo usuario para fazer a entrada de tarefas.
	*/
	public GUI_EntradaTarefasLeilaoFocado_V2(String alg)
	{
		super("Task input - " + alg, false, true, true);
		
		algoritmo = alg;
		
		miopeAlg = new ALG_LeilaoFocado();
		
		container = getContentPane();
		container.setLayout( new RiverLayout(5,5) );
		
		textArea = new JTextArea(5, 10);
		textArea.setFocusable(false);
		scrollPane = new JScrollPane( textArea );
		scrollPane.setVisible(true);
		textArea.append("\n    To insert data from a file, click the \"Open\" button! \n");
		
		totalPainel = new JPanel();
		totalPainel.setPreferredSize( new Dimension(700,500) );
		entradaPainel = new JPanel();
		entradaPainel.setPreferredSize(new Dimension(200,250) );
		dadosPainel = new JPanel();
		dadosPainel.setPreferredSize(new Dimension(450,250));
		escolhasPainel = new JPanel();
		escolhasPainel.setPreferredSize(new Dimension(655,150));
		
		processadoresCombo = new JComboBox<>();
		processadoresCombo.setEnabled(false);
		processadoresCombo.setPreferredSize(new Dimension(112, 22));
		processadoresCombo.setFocusable(false);
		processadoresLabel = new JLabel("Processor");
		nomeLabel = new JLabel("Name");
		nomeField = new JTextField("", 10);
		nomeField.setEnabled(false);
		cargaLabel = new JLabel("Load");
		cargaField = new JTextField(10);
		cargaField.setEnabled(false);
		deadlineLabel = new JLabel("Deadline");
		deadlineField = new JTextField(10);
		deadlineField.setEnabled(false);
		recursosLabel = new JLabel("Resources");
		recursosField = new JTextField(10);
		recursosField.setEnabled(false);
		recursosField.setToolTipText("Enter with a list of resources separated by spaces, ex.: 'A B D'");
		recursosField.addKeyListener(
		new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
			  int key = evt.getKeyCode();
			  // Pressing Enter in the resources field inserts the task just as the Insert button
			  // does, and only after the fields pass validation.
			  if(key == KeyEvent.VK_ENTER && validaCampos())
			  {
				  insereDados();
				  transferFocus();
			  }
			}
		}
		);
		
		
		titulo1Label = new JLabel("Task Properties");
		titulo2Label = new JLabel("Tasks");
		titulo3Label = new JLabel("Simulation Properties");
		
		inserirConfigurarButton = new JButton("Configure");
		inserirConfigurarButton.addActionListener(this);
		inserirConfigurarButton.setFocusable(false);
		
		cancelarButton = new JButton(" Cancel  ");
		cancelarButton.addActionListener(this);
		cancelarButton.setFocusable(false);
		
		comecarButton = new JButton("  Start");
		comecarButton.addActionListener(this);
		comecarButton.setFocusable(false);
		
		abrirButton = new JButton(" Load tasks from a file");
		abrirButton.addActionListener(this);
		abrirButton.setFocusable(false);
		
		plotarRadioButton = new JRadioButton("Graph plotting");
		plotarRadioButton.setSelected(true);
		plotarRadioButton.addActionListener(this);
		plotarRadioButton.setFocusable(false);
		
		analisarPontualRadioButton = new JRadioButton("Point-to-point analysis");
		analisarPontualRadioButton.addActionListener(this);
		analisarPontualRadioButton.setFocusable(false);
		
		analisarFinalRadioButton = new JRadioButton("Termination analysis");
		analisarFinalRadioButton.addActionListener(this);
		analisarFinalRadioButton.setFocusable(false);
		
		comVariacaoBox = new JCheckBox("With load variation");
		comVariacaoBox.setFocusable(false);
		comVariacaoBox.setSelected(false);
		comVariacaoBox.addActionListener(this);
		
		radioGroup = new ButtonGroup();
		radioGroup.add(plotarRadioButton);
		radioGroup.add(analisarPontualRadioButton);
		radioGroup.add(analisarFinalRadioButton);
		radioPanel = new JPanel( new GridLayout(0,3));
		radioPanel.add(plotarRadioButton);
		radioPanel.add(analisarPontualRadioButton);
		radioPanel.add(analisarFinalRadioButton);
		
		montarGUI();
		
	}//construtor da classe
	
	
	/** Monta o layout da janela e a deixa visivel.
	*/
	private void montarGUI() 
	{
		entradaPainel.setLayout( new RiverLayout(3,15));
		entradaPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
		entradaPainel.add(titulo1Label);
		entradaPainel.add("br", processadoresLabel);
		entradaPainel.add("tab", processadoresCombo);
		entradaPainel.add("br", nomeLabel);
		entradaPainel.add("tab", nomeField);
		entradaPainel.add("br", cargaLabel);
		entradaPainel.add("tab", cargaField);
		entradaPainel.add("br", deadlineLabel);
		entradaPainel.add("tab", deadlineField);
		entradaPainel.add("br", recursosLabel);
		entradaPainel.add("tab", recursosField);
		entradaPainel.add("br", inserirConfigurarButton);
		
		dadosPainel.setLayout( new RiverLayout( 5, 5 ));
		dadosPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
		dadosPainel.add("br", titulo2Label);
		dadosPainel.add("br vfill hfill", scrollPane);
		dadosPainel.add("br", abrirButton);
		
		escolhasPainel.setLayout( new RiverLayout(5, 5) );
		escolhasPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
		escolhasPainel.add(titulo3Label );
		escolhasPainel.add("br", comVariacaoBox);
		escolhasPainel.add("tab", plotarRadioButton );
		// The termination radio button is added twice; in Swing a component has only one parent,
		// so the later add decides where it is placed.
		escolhasPainel.add(" br tab", analisarFinalRadioButton);
		escolhasPainel.add("br tab", analisarPontualRadioButton);
		escolhasPainel.add("br tab", analisarFinalRadioButton);
		
		totalPainel.setLayout( new RiverLayout(5,5) );
		totalPainel.add(entradaPainel);
		totalPainel.add("tab", dadosPainel);
		totalPainel.add("br", escolhasPainel);
		totalPainel.add("br", comecarButton);
		totalPainel.add(cancelarButton);
		
		// The "vfil" constraint is written as it is in the code; the RiverLayout constraint string
		// decides how the total panel is stretched.
		container.add("vfil hfill", totalPainel);
		pack();
		setVisible(true);
	}//montarGUI()
	
	/** Identifica qual botao foi clicado: "Cancel", "Configure", "Insert", "Start" ou o de abrir arquivo, tambem verifica 
		o checkBox de carga com variacao, caso o evento foi causado a partir destes componentes, e modifica o que for necessario. 
		De acordo com o botao clicado pode ser: fechar o JInternalFrame; tentar realizar a configuracao, ou insercao de tarefas; 
		abrir um arquivo de tarefas atraves do JFileChooser; ou iniciar a simulacao abrindo a janela de foco; 
		caso o usuario queira fazer a simulacao com variacao de carga ou nao.
		
		@param e O evento que ocorreu e chamou este metodo.
	*/
	public void actionPerformed(ActionEvent e)
	{
		if( e.getSource() == cancelarButton )
		{
			try
			{
				setClosed(true);
			}
			catch(PropertyVetoException ex)
			{
				ex.toString();
			}
		}
		else if( e.getSource() == inserirConfigurarButton )
		{
			if( !configurou )
			{
				configurarAlgoritmo();
			}
			else
			{
				if(validaCampos() )
				{
					insereDados();
					transferFocus();
				}
			}				
		}
		else if( e.getSource() == comVariacaoBox )
		{
			if(comVariacaoBox.isSelected() )
			{
				// The variation flag is sent to the algorithm as soon as the box changes, so its
				// state at the moment Start is pressed is the one that is used.
				miopeAlg.setVariacao(true);
			}
			else
			{
				miopeAlg.setVariacao(false);
			}
		}
		else if( e.getSource() == comecarButton || e.getSource() ==  abrirButton )
		{
			
			// Start with no task inserted yet opens the file chooser instead of starting, so the
			// focus window is never opened with empty processors.
			if( (!inseriu && e.getSource() == comecarButton) || e.getSource() == abrirButton )
			{				
				abrirArquivo();
			}
			else
			{			
				//o metodo abaixo abre a janela de foco com os processadores, o algoritmo
				//e o tipo de analise ou plotagem de grafico selecionado
				pegarDadosSobreFoco();
			
				try
				{
					// The frame is closed once the focus window has taken the processor list and
					// the algorithm, so each input window starts at most one simulation.
					setClosed(true);
				}
				catch(PropertyVetoException ex)
				{
					ex.toString();
				}
			}	
		} 
	}

	private void abrirArquivo()
	{
		String linha = null;
		StringTokenizer tokens;
		String fieldTemp = null;
		
		FileNameExtensionFilter filter = new FileNameExtensionFilter("VelbeDor input files", "txt");
		
		JFileChooser fileChooser = new JFileChooser();
		
		fileChooser.addChoosableFileFilter(filter);
		fileChooser.setAcceptAllFileFilterUsed(false);
		
		int escolha = fileChooser.showDialog(fileChooser, "Open");
		
		if(escolha == JFileChooser.CANCEL_OPTION)
		{
			return;
		}
		String caminhoArquivo = fileChooser.getSelectedFile().getPath();
		
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo));
			
			linha = reader.readLine();
			numeroDeProcessadores = Integer.parseInt(linha);
			
			if( numeroDeProcessadores <= 0)
			{
				throw new Exception();
			}
			
			processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
			processadoresCombo.removeAllItems(); // names of an earlier load or configuration go
			
			for(int i = 0; i < numeroDeProcessadores; i++)
			{
				String nomeProcessador = reader.readLine();
				processadoresList.add(new Processador(nomeProcessador));
				processadoresCombo.addItem(nomeProcessador);
			}
			
			// The window size must be greater than 1, the same rule used when configuring through
			// dialogs; a value of 0 or 1 aborts the load before any task line is read.
			janelaDeMiopia = Integer.parseInt(reader.readLine());
			if(janelaDeMiopia <= 1)
			{
				throw new Exception();
			}
			else
			{
				miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
				configurou = true;
				
				inserirConfigurarButton.setText("    Insert    ");
				
				processadoresCombo.setEnabled(true);
				nomeField.setEnabled(true);
				cargaField.setEnabled(true);
				deadlineField.setEnabled(true);
				recursosField.setEnabled(true);
			}
			
			linha = reader.readLine();
			while(linha != null)
			{
				// Each task line is split on commas into five fields in a fixed order: processor,
				// name, load, deadline, resources. A line with fewer than five fields makes
				// nextToken throw, which the generic catch reports as a parse error and ends the
				// read, so tasks already inserted stay inserted.
				tokens = new StringTokenizer( linha, ",");
				fieldTemp = tokens.nextToken();
				// Each replace strips the literal label the file format puts before the value; the
				// leading space in " Name = " and the later labels matches the space that follows
				// each comma.
				fieldTemp = fieldTemp.replace("Processor = ", "");
				processadoresCombo.setSelectedItem(fieldTemp);
				fieldTemp = tokens.nextToken();
				fieldTemp = fieldTemp.replace(" Name = ", "");
				nomeField.setText(fieldTemp);
				fieldTemp = tokens.nextToken();
				fieldTemp = fieldTemp.replace(" Load = ", "");
				cargaField.setText(fieldTemp);
				fieldTemp = tokens.nextToken();
				fieldTemp = fieldTemp.replace(" Deadline = ", "");
				deadlineField.setText(fieldTemp);
				fieldTemp = tokens.nextToken();
				fieldTemp = fieldTemp.replace(" Resources = ", "");
				recursosField.setText(fieldTemp);
				
				// The fields are filled first and then checked, so a task line is read the same
				// way as one typed by hand; an invalid line shows the error dialog and is skipped,
				// while reading goes on with the next line.
				if(validaCampos())
				{
					insereDados();
				}
				
				linha = reader.readLine();
			}
		}
		catch(FileNotFoundException fnfe)
		{
		}
		catch(IOException ioe)
		{
			JOptionPane.showMessageDialog(null, "Error reading file "+caminhoArquivo+ "!", "Error", JOptionPane.ERROR_MESSAGE);
		}
		catch(Exception e)
		{
			System.err.println(e);
			JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);
		}
		
		
	}//abrir arquivo
	
	
	
	/**Verifica se os campos nao estao faltando nenhum dado crucial para que ocorra a execucao do algoritmo de escalonamento.
	*Este metodo tambem grava nas suas variaveis correspondentes, para serem usadas mais a frente, o dado inserido nestes campos.
	*@return False caso tenha ocorrido algum erro ou ausencia de valor em algum campo crucial. True, caso não houver nenhum erro no parse de tipo e tambem não houver valores ausentes nos campos.
	*/
	private boolean validaCampos()
	{
		try
		{	
			if( !configurou )
			{
				JOptionPane.showMessageDialog(null, "Configure the number of processors and the algorithms window size ('Configure' button) and select " +
													"which processor will execute the task before inserting the task!", "Error!", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			nome = nomeField.getText();
			// A field that does not parse as a float throws NumberFormatException, and the catch
			// below shows the same message as for a value out of range.
			carga = Float.parseFloat(cargaField.getText());
			deadline = Float.parseFloat(deadlineField.getText());
			
			String recurs = recursosField.getText();
			
			// An empty resources field means no resources, whatever an attempt that failed left.
			recursos = null;
			if( !recurs.equals("") )
			{
				StringTokenizer tokens = new StringTokenizer(recurs, " ");
				int numTokens = tokens.countTokens();			
				recursos = new String[numTokens];						
				
				for(int i = 0; i < numTokens; i++)
				{
					recursos[i] = tokens.nextToken();
				}
			}
			
			// The checks `!(carga > 0)` and `!(deadline > 0)` also reject NaN, since every
			// comparison with NaN is false; zero and negative values are rejected as well.
			if( (nome.equals("") ) || !(carga > 0) || !(deadline > 0) )
			{
				JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
		        return false;
			}
		}
		catch( Exception ex )
		{
			JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            return false;
		}
		
		return true;
		
	}//validaCampos()
	
	/**Cria a tarefa com os dados dos campos, adiciona-a ao processador selecionado e tambem na interface grafica, na caixa central de dados.
	* Limpa os campos da GUI, tambem.
	*/
	private void insereDados()
	{
		recursosString = "";
		// The processor is looked up by the name shown in the combo; if two processors share a
		// name, the first one in the list always gets the task.
		String processadorSelecionado = (String)processadoresCombo.getSelectedItem();
		Processador proc = getProcessadorDoComboBox( processadorSelecionado );
		
		TarefaAperiodica tarTemp = new TarefaAperiodica(nome, carga, deadline, 0, 0);
		
		if( recursos != null )
		{
			for(int i = 0; i < recursos.length; i++)
			{
				if( recursos[i] != null )
				{
					// Resource names are stored in upper case for both the processor and the task,
					// so "a" and "A" count as the same resource.
					recursosString = recursosString + recursos[i].toUpperCase() + " " ;

					proc.addRecursos(recursos[i].toUpperCase());
					tarTemp.addRecursos(recursos[i].toUpperCase());
				}
			}
		}
		
		textArea.append("(Proc=" + processadorSelecionado + ", Name=" + nome + ", L=" + carga  + ", D=" + deadline + ", Res=" + recursosString + ")\n" );

		proc.addTarefa(tarTemp);
		
		numAperiodicas++;
		
		// The next name suggested is "A" followed by the count plus one; for example, after three
		// inserts the field shows "A4".
		nomeField.setText("A" + (numAperiodicas + 1));
		
		inseriu = true;
		
		cargaField.setText("");
		deadlineField.setText("");
		recursosField.setText("");
		recursos = null;
		
	}//insereDados
	
	/**Solicita os dados necessarios para se iniciar o algoritmo de escalonamento como, por exemplo, 
	 *o tamanho da janela de miopia.
	 
	*/
	private void configurarAlgoritmo()
	{
		try
		{
			// If the dialog is cancelled it returns null, and parseInt then throws; that lands in
			// the catch below like any other bad input.
			numeroDeProcessadores = Integer.parseInt(
										   				  JOptionPane.showInputDialog( "Enter the number of processors:" )										   				);
			
			if( numeroDeProcessadores <= 0)
			{
				throw new Exception();
			}
			
			processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
			processadoresCombo.removeAllItems(); // names of an earlier load or configuration go
			
			for(int i = 0; i < numeroDeProcessadores; i++)
			{
				// The name dialog suggests P1, P2 and so on.
				String nomeProcessador = JOptionPane.showInputDialog("Enter processor's name " + (i + 1) + ":", "P"+ (i + 1) );
				if(nomeProcessador == null) throw new Exception(); // a cancelled dialog, as bad input
				processadoresList.add(new Processador(nomeProcessador));
				processadoresCombo.addItem(nomeProcessador);
			}
			
			janelaDeMiopia = Integer.parseInt( JOptionPane.showInputDialog("Enter Miopic's windows's size:") );
			if(janelaDeMiopia <= 1)
			{
				throw new Exception();
			}
			else
			{
				miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
				configurou = true;
				
				inserirConfigurarButton.setText("    Insert    ");
				
				processadoresCombo.setEnabled(true);
				nomeField.setEnabled(true);
				nomeField.setText("A1");
				cargaField.setEnabled(true);
				deadlineField.setEnabled(true);
				recursosField.setEnabled(true);
			}
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null, "Incorrect values, try again!", "Error!", JOptionPane.ERROR_MESSAGE);
			// On failure the processors built so far and the combo entries are removed, and
			// configurou keeps its earlier value, so the next click on the button calls this
			// method again if configuration never succeeded.
			if( processadoresList != null )
			{
				processadoresList.clear();
			}
			processadoresCombo.removeAllItems();
		}
		
		
	}//configuraAlgoritmo()
	
	private Processador getProcessadorDoComboBox(String nomeProcessador)
	{
		// The lookup returns null when no name matches, for example when nothing is selected in
		// the combo; insereDados then fails at its first use of proc.
		for(Processador proc : processadoresList)
		{
			if( proc.getNome().equals(nomeProcessador) )
			{
				return proc;
			}
		}
		return null;
	}
	
	/**
	* Abre a janela de foco com a lista de processadores, o algoritmo configurado
	* e o tipo de analise ou plotagem de grafico selecionado.
	*/
	private void pegarDadosSobreFoco()
	{		
		GUI_DesktopView.CriarJInternalFrame( new GUI_ListaDeFoco(processadoresList, miopeAlg, plotarRadioButton) );		
	}
	
	
}//fim da classe
