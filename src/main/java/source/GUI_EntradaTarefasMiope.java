/*
 * Gathers aperiodic tasks for an ALG_Miope run in an internal frame, typed in or read from a text
 * file, then hands them to the algorithm and opens a result window. The frame has two phases:
 * until configurou is set, the Configure button asks for processors and a window size; afterwards
 * it reads Insert and the entry fields are enabled. Each task passes through validaCampos, which
 * parses the fields into the shared nome, carga, deadline and recursos fields, and then
 * insereDados, which attaches it to the processor chosen in the combo box. After the first task
 * the Open button becomes Finish, which passes the processors to the algorithm, calls comecar,
 * closes this frame and opens a graph or statistics window.
 */
package source;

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
import java.util.Iterator;
import java.util.StringTokenizer;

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

/**
 * Acts as the one action listener for its buttons, radio buttons and check box; actionPerformed
 * tells them apart by event source.
 */
public class GUI_EntradaTarefasMiope extends JInternalFrame implements ActionListener
{
	JTextField nomeField, cargaField, deadlineField, recursosField;
	JLabel processadoresLabel, nomeLabel, cargaLabel, deadlineLabel, recursosLabel;
	JButton inserirConfigurarButton, cancelarButton, concluirAbrirButton;
	JRadioButton plotarRadioButton, analisarPontualRadioButton, analisarFinalRadioButton;
	JComboBox processadoresCombo;
	JCheckBox comVariacaoBox;
	JPanel radioPanel;
	JTextArea textArea;
	JScrollPane scrollPane;
	ButtonGroup radioGroup;
	Container container;
	ALG_Miope miopeAlg;
	
	String nome, algoritmo;
	/**
	 * configurou becomes true once processors and a window size above 1 are accepted, by dialog or
	 * file; inseriu becomes true after the first inserted task and turns the Open button into
	 * Finish.
	 */
	boolean inseriu, configurou;
	/**
	 * numAperiodicas counts inserted tasks and drives the suggested name of the next one.
	 */
	int numAperiodicas, numeroDeProcessadores, janelaDeMiopia;
	float carga, deadline;
	
	/**
	 * Tokens of the last validated resource field, or null for none; insereDados consumes it and
	 * resets it to null.
	 */
	String[] recursos;
	String recursosString;
	
	/**
	 * Processors whose names fill the combo box in the same order; tasks are attached to these
	 * objects and handed to miopeAlg on Finish.
	 */
	ArrayList<Processador> processadoresList;
	
	public GUI_EntradaTarefasMiope(String alg)
	{
		// The frame cannot be resized but can be closed and maximized.
		super("Task input - " + alg, false, true, true);
		algoritmo = alg;
		miopeAlg = new ALG_Miope();
		
		container = getContentPane();
		container.setLayout( new RiverLayout(5,5) );
		
		textArea = new JTextArea(5,10);
		textArea.setFocusable(false);
		scrollPane = new JScrollPane(textArea);
		scrollPane.setVisible(true);
		
		processadoresCombo = new JComboBox();
		// Entry controls stay disabled until a configuration succeeds, so no task can be entered
		// before processors exist.
		processadoresCombo.setEnabled(false);
		processadoresCombo.setPreferredSize( new Dimension(112, 22) );
		processadoresCombo.setFocusable(false);
		
		processadoresLabel = new JLabel("Processor");
		
		nomeLabel = new JLabel("Name");
		nomeField = new JTextField("",10);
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
		// Enter in the resources field, the last entry field, inserts the task just as the Insert
		// button does.
		recursosField.addKeyListener(new KeyAdapter() 
		{ 
			public void keyPressed(KeyEvent evt) 
			{ 
				int key = evt.getKeyCode(); 
				if (key == KeyEvent.VK_ENTER) 
					if ( validaCampos() )
					{
						insereDados();
						transferFocus();
					}
			} 
		} );
		
		inserirConfigurarButton = new JButton("Configure");
		inserirConfigurarButton.addActionListener(this);
		inserirConfigurarButton.setFocusable(false);
		cancelarButton = new JButton(" Cancel  ");
		cancelarButton.addActionListener(this);
		cancelarButton.setFocusable(false);
		concluirAbrirButton = new JButton("    Open...    ");
		concluirAbrirButton.addActionListener(this);
		concluirAbrirButton.setFocusable(false);
		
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
		
		radioPanel = new JPanel( new GridLayout(0,3) );
		radioPanel.add(plotarRadioButton);
		radioPanel.add(analisarPontualRadioButton);
		radioPanel.add(analisarFinalRadioButton);
		
		montarGUI();
	}
	
	/**
	 * Builds five rows of label, field and button with the mode choices and the variation box in a
	 * right-hand column; in RiverLayout, "br" starts a row, "tab" aligns to the next column and
	 * "hfill"/"vfill" let the last column and the log area stretch.
	 */
	private void montarGUI()
	{
		container.add(processadoresLabel);		
		container.add("tab",processadoresCombo);
		container.add("tab",inserirConfigurarButton);
		container.add("tab hfill",plotarRadioButton);
		
		container.add("br",nomeLabel);
		container.add("tab",nomeField);
		container.add("tab",concluirAbrirButton);
		container.add("tab hfill",analisarPontualRadioButton);
		
		container.add("br",cargaLabel);
		container.add("tab",cargaField);
		container.add("tab",cancelarButton);
		container.add("tab hfill",analisarFinalRadioButton);
		
		container.add("br", deadlineLabel);
		container.add("tab", deadlineField);
		
		container.add("br", recursosLabel);
		container.add("tab", recursosField);
		container.add("tab hfill", comVariacaoBox);
		
		container.add("br hfill vfill", scrollPane);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == cancelarButton)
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
		else if (e.getSource() == inserirConfigurarButton)
		{
			// The same button configures first and inserts afterwards.
			if (!configurou)
				configurarAlgoritmo();
			else if ( validaCampos() )
			{
				insereDados();
				transferFocus();
			}
		}
		else if (e.getSource() == comVariacaoBox)
		{
			// The check box state is forwarded at once, so whatever it shows when Finish runs
			// comecar is what the algorithm uses.
			if (comVariacaoBox.isSelected())
				miopeAlg.setVariacao(true);
			else
				miopeAlg.setVariacao(false);
		}
		else if (e.getSource() == concluirAbrirButton)
		{
			// Before any task is inserted this button loads a file; afterwards it finishes.
			if (inseriu)
			{
				for ( Iterator it = processadoresList.iterator(); it.hasNext(); )
				{
					Processador proc = (Processador) it.next();
					miopeAlg.addProcessador(proc);
				}
				// Started only after every processor has been added.
				miopeAlg.comecar();
				
				try
				{
					setClosed(true);
				}
				catch(PropertyVetoException ex)
				{
					ex.toString();
				}
				finally
				{
					// In the finally block, so the result window opens even if closing is vetoed;
					// both analysis options lead to the statistics window and only plotting
					// selects the graph.
					if ( plotarRadioButton.isSelected() )
						GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMulti( miopeAlg.getProcessadoresList(), (int) miopeAlg.getLimiteDeGeracao(), "Miopic", miopeAlg, miopeAlg.getDataString() ) );						 
					else
						GUI_DesktopView.CriarJInternalFrame( new GUI_EstatisticasMulti( miopeAlg.getProcessadoresList(), "Miopic", miopeAlg.getDataString() ) );
				}
			}
			else
				abrirArquivo();
		}				
	}
	
	/**
	 * Expects a count of processors, one name per line, the window size, then one task per line
	 * such as "Processor = P1, Name = A1, Load = 2.5, Deadline = 10, Resources = A B"; each task
	 * line goes through the same fields and validation as manual entry.
	 */
	private void abrirArquivo()
	{
		BufferedReader reader;
		String linha = null;
		String fieldTemp = null;
		
		FileNameExtensionFilter filter = new FileNameExtensionFilter("VelbeDor input files", "txt");
		JFileChooser fileChooser = new JFileChooser();
	    fileChooser.addChoosableFileFilter(filter);
	    fileChooser.setAcceptAllFileFilterUsed(false);
	    
	    int escolha = fileChooser.showDialog(fileChooser, "Open");
	    // Cancelling leaves the current configuration and tasks untouched.
	    if (escolha == JFileChooser.CANCEL_OPTION)
	    	return;
	    
	    String caminhoArquivo = fileChooser.getSelectedFile().getPath();
	    
	    try
	    {
	    	reader = new BufferedReader( new FileReader(caminhoArquivo) );
	    	
	    	linha = reader.readLine();
	    	// A count that does not parse falls to the generic handler, which reports that the
	    	// file could not be parsed.
	    	numeroDeProcessadores = Integer.parseInt(linha);
	    	if (numeroDeProcessadores > 0)
	    	{
	    		processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
	    		processadoresCombo.removeAllItems(); // names of an earlier load or configuration go
	    		for (int i=0; i<numeroDeProcessadores; i++)
	    		{
	    			String nomeProcessador = reader.readLine();
	    			processadoresList.add( new Processador(nomeProcessador) );
	    			processadoresCombo.addItem(nomeProcessador);
	    		}
	    		
	    		janelaDeMiopia = Integer.parseInt( reader.readLine() );
	    		// Same rule as the dialog path: the window size must exceed 1.
	    		if (janelaDeMiopia > 1)
	    		{
	    			miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
		    		configurou = true;
		    		inserirConfigurarButton.setText("    Insert    ");
		    		processadoresCombo.setEnabled(true);
					nomeField.setEnabled(true);
					cargaField.setEnabled(true);
					deadlineField.setEnabled(true);
					recursosField.setEnabled(true);
					
					linha = reader.readLine();
					StringTokenizer tokens;
					while ( linha != null )
					{
						// Splitting on commas keeps the space after each comma, so every label is
						// removed with its leading space, e.g. " Load = 2.5" becomes "2.5"; a line
						// with fewer than five fields throws and ends the load, keeping tasks
						// inserted so far.
						tokens = new StringTokenizer(linha, ",");
						
						fieldTemp = tokens.nextToken();
						fieldTemp = fieldTemp.replace("Processor = ", "");
						// For a name missing from the combo box the selection stays as it was, so
						// the task goes to the processor selected before.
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
						
						// A line that fails validation shows an error dialog and is skipped; later
						// lines still load.
						if ( validaCampos() )
							insereDados();
						
						linha = reader.readLine();
					}
	    		}
	    		else
	    			throw (new Exception() );
	    	}
	    	else
	    		throw (new Exception() );
	    }
	    catch (FileNotFoundException e) { }
	    catch (IOException e) { JOptionPane.showMessageDialog(null, "Error reading file " + caminhoArquivo + "!", "Error", JOptionPane.ERROR_MESSAGE); }
	    catch (Exception e) { System.err.println(e); JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE); }
	}
	
	/**
	 * Returns true only when configured, the name is non-empty and load and deadline parse as
	 * floats above zero; the shared fields are overwritten even when it returns false.
	 */
	private boolean validaCampos()
	{
		try
		{
			if (!configurou)
			{
				JOptionPane.showMessageDialog(null, "Configure the number of processors and the algorithms window size ('Configure' button) and select which processor will execute the task before inserting the task!", "Error!", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			nome = nomeField.getText();
			carga = Float.parseFloat( cargaField.getText() );
			deadline = Float.parseFloat( deadlineField.getText() );
			
			String recurs = recursosField.getText();
			// An empty resource field means no resources, whatever an attempt that failed left.
			recursos = null;
			if ( !recurs.equals("") )
			{
				// Resources are space-separated, so "a b  c" yields three tokens, runs of spaces
				// counting as one separator.
				StringTokenizer tokens = new StringTokenizer(recurs, " ");
				int numTokens = tokens.countTokens();
				recursos = new String[numTokens];
				
				for (int i=0; i<numTokens; i++)
					recursos[i] = tokens.nextToken();
			}
			
			// Written as !(x > 0) so that a parsed "NaN", which compares false with everything, is
			// rejected along with zero and negatives.
			if ( nome.equals("") || !(carga > 0) || !(deadline > 0) )
			{
				JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			else
				return true;
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
			return false;
		}		
	}
	
	private void insereDados()
	{
		recursosString = "";
		Processador proc;
		String processadorSelecionado = (String) processadoresCombo.getSelectedItem();
		proc = getProcessadorDoComboBox(processadorSelecionado);
		TarefaAperiodica tar = new TarefaAperiodica(nome, carga, deadline, 0, 0);
		
		if (recursos != null)
		{
			for (int i=0; i<recursos.length; i++) 
			{
				if (recursos[i] != null) 
				{
					// Upper-casing makes "a" and "A" the same resource; each one is recorded on
					// both the task and its processor.
					recursosString += recursos[i].toUpperCase() + " ";
					tar.addRecursos( recursos[i].toUpperCase() );
					proc.addRecursos( recursos[i].toUpperCase() );
				}
			}
		}
		
		textArea.append("(Proc=" + processadorSelecionado + ", Name=" + nome + ", L="+ carga +", D="+ deadline +", Res=" + recursosString + ")\n");
		proc.addTarefa(tar);
		
		// After the third task numAperiodicas is 3 and the name field suggests "A4".
		numAperiodicas++;
		nomeField.setText("A" + (numAperiodicas + 1) );
		
		concluirAbrirButton.setEnabled(true);
		concluirAbrirButton.setText("  Finish  ");
		inseriu = true;
		
		// Load, deadline and resources are cleared for the next task, while the processor choice
		// is kept.
		cargaField.setText("");
		deadlineField.setText("");
		recursosField.setText("");
		recursos = null;
	}
	
	/**
	 * A cancelled dialog yields null, which parseInt rejects by throwing, so every bad or
	 * cancelled answer lands in the catch.
	 */
	private void configurarAlgoritmo()
	{
		try
		{			
			numeroDeProcessadores = Integer.parseInt( JOptionPane.showInputDialog("Enter the number of processors:") );
			
			if (numeroDeProcessadores > 0)
			{
				processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
				processadoresCombo.removeAllItems(); // names of an earlier load or configuration go
				for (int i=0; i<numeroDeProcessadores; i++)
				{
					// Offers P1, P2 and so on as default names.
					String nomeProcessador = JOptionPane.showInputDialog("Enter processor's name " + (i+1) + ":", "P" + (i+1));
					if(nomeProcessador == null) throw new Exception(); // a cancelled dialog, as bad input
					processadoresList.add( new Processador(nomeProcessador) );
					processadoresCombo.addItem(nomeProcessador);
				}
				
				janelaDeMiopia = Integer.parseInt( JOptionPane.showInputDialog("Enter Miopic's windows's size:") );
				
				if (janelaDeMiopia > 1)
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
				else
					throw (new Exception() );
			}
			else
				throw (new Exception() );
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error!", JOptionPane.ERROR_MESSAGE);
			// Any failure empties the list and the combo box so no partial configuration remains,
			// and configurou stays false.
			if (processadoresList != null)
				processadoresList.clear();
			processadoresCombo.removeAllItems();
		}
	}
	
	/**
	 * Linear search by exact name; with duplicate names the first processor in the list wins, and
	 * null is returned when none matches.
	 */
	private Processador getProcessadorDoComboBox(String nomeProcessador)
	{
		Processador proc;
		for ( Iterator it = processadoresList.iterator(); it.hasNext(); )
		{
			proc = (Processador) it.next();
			if ( proc.getNome().equals(nomeProcessador) )
				return proc;	
		}
		return null;
	}
}
