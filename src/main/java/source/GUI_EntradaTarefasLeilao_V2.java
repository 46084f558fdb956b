/*
 * Collects the inputs for a bidding simulation in a Swing internal frame: a set of named
 * processors, a window size passed to ALG_Leilao, and aperiodic tasks that are each given to one
 * processor with a load, a deadline and optional resources. Input comes either from dialogs (the
 * first Configure press, then repeated Insert presses or Enter in the resources field) or from a
 * text file read by abrirArquivo. Both paths run validaCampos, which parses the form into shared
 * fields, and then insereDados, which builds the task and attaches it to the chosen Processador.
 * The flags configurou and inseriu set the order: no task is accepted before processors exist, and
 * Start opens the file dialog until a task has been inserted. Start then hands each processor to
 * the algorithm, calls comecar, closes this frame and opens a graph or statistics frame.
 */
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
import java.util.Iterator;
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

/**
 * Acts as the single ActionListener for every button, radio button and the checkbox, so
 * actionPerformed tells them apart by event source.
 */
public class GUI_EntradaTarefasLeilao_V2 extends JInternalFrame implements ActionListener{
    
    JTextField nomeField, cargaField, deadlineField, recursosField;
    JLabel processadoresLabel, nomeLabel, cargaLabel, deadlineLabel, recursosLabel, titulo1Label, titulo2Label, titulo3Label;
    JButton inserirConfigurarButton, cancelarButton, comecarButton, abrirButton;
    JRadioButton plotarRadioButton, analisarPontualRadioButton, analisarFinalRadioButton;
    JComboBox processadoresCombo;
    JCheckBox comVariacaoBox;
    JPanel radioPanel;
    JTextArea textArea;
    JScrollPane scrollPane;
    ButtonGroup radioGroup;
    Container container;
    JPanel totalPainel, entradaPainel, dadosPainel, escolhasPainel;
    /**
     * Built once per frame; it receives the window size, the variation flag and, only when Start
     * is pressed, the processors.
     */
    ALG_Leilao miopeAlg;
    
    String nome;
    String algoritmo;
    /**
     * configurou turns the Configure button into Insert and unlocks the fields; inseriu decides
     * whether Start runs the simulation or opens the file dialog.
     */
    boolean inseriu, configurou;
    /**
     * numAperiodicas counts accepted tasks and drives the suggested next name, e.g. after 2 tasks
     * the name field shows "A3".
     */
    int numAperiodicas, numeroDeProcessadores, janelaDeMiopia;
    float carga;
    float deadline; 
    /**
     * Filled by validaCampos and consumed by insereDados, which resets it; null means the task has
     * no resources.
     */
    String [] recursos;
    String recursosString;
    //Lista de Processadores que fará parte do Algoritmo
    ArrayList<Processador> processadoresList;
    
    //construtor da classe
    public GUI_EntradaTarefasLeilao_V2(String alg) {

        // JInternalFrame arguments are title, resizable, closable and maximizable, so the frame
        // can't be resized but can be closed and maximized.
        super("Task input - " + alg, false, true, true);
	this.algoritmo = alg;
        
        miopeAlg = new ALG_Leilao();
        
        container = this.getContentPane();
        container.setLayout(new RiverLayout(5,5));
        
        textArea = new JTextArea( 5,10 );
        textArea.setFocusable(false);
        scrollPane = new JScrollPane( textArea );
        scrollPane.setVisible( true );
        textArea.append("\n    To insert data from a file, click the \"Open\" button! \n");
        
        totalPainel = new JPanel();
        totalPainel.setPreferredSize(new Dimension(700,500));
        entradaPainel = new JPanel();
        entradaPainel.setPreferredSize(new Dimension(200,250));
        dadosPainel = new JPanel();
        dadosPainel.setPreferredSize(new Dimension(450,250));
        escolhasPainel = new JPanel();
        escolhasPainel.setPreferredSize(new Dimension(655,150));
        
        processadoresCombo = new JComboBox();
        // The combo and every task field stay disabled until configurarAlgoritmo or abrirArquivo
        // builds the processor list, because insereDados needs a selected processor.
        processadoresCombo.setEnabled(false);
        processadoresCombo.setPreferredSize(new Dimension(112,22));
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
        // Enter here follows the same validate-then-insert path as the Insert button, so tasks can
        // be typed one after another without the mouse.
        recursosField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				int key = evt.getKeyCode();
				if (key == KeyEvent.VK_ENTER){
					if (validaCampos()){
                                            insereDados();
                                            transferFocus();
                                        } //tratando dados obtidos 
				}
			}
        });
        
        titulo1Label = new JLabel("Task Properties");
        titulo2Label = new JLabel("Tasks");
        titulo3Label = new JLabel("Simulation Properties");
        
        inserirConfigurarButton = new JButton("Configure");
        inserirConfigurarButton.addActionListener(this);
        inserirConfigurarButton.setFocusable(false);
        cancelarButton = new JButton(" Cancel  ");
        cancelarButton.addActionListener(this);
        cancelarButton.setFocusable(false);
        comecarButton = new JButton(" Start");
        comecarButton.addActionListener(this);
        comecarButton.setFocusable(false);
        abrirButton = new JButton(" Load tasks from a file");
        abrirButton.addActionListener(this);
        abrirButton.setFocusable(false);
                
        //radioButtons para o modos de operação de simulação
        plotarRadioButton = new JRadioButton("Graph plotting");
        // Graph plotting is the default; at Start only this button is checked, so either analysis
        // option leads to the statistics frame.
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
        
        // Agrupando o os rd's em um unico grupo
        radioGroup = new ButtonGroup();
        radioGroup.add(plotarRadioButton);
        radioGroup.add(analisarPontualRadioButton);
        radioGroup.add(analisarFinalRadioButton);
        
        // organizando o agrupamento um uma linha
        radioPanel = new JPanel(new GridLayout(0,3) );
        radioPanel.add(plotarRadioButton);
        radioPanel.add(analisarPontualRadioButton);
        radioPanel.add(analisarFinalRadioButton);

        montarGUI();
    }

    //Método de construção da Interface Gráfica    
    private void montarGUI(){
        
        //montando o painel à esquerda
        entradaPainel.setLayout( new RiverLayout(3,15) );
        entradaPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray,1));
        entradaPainel.add(titulo1Label);
        // Each label begins a new row with "br" and its field follows with "tab", which lines the
        // fields up in one column.
        entradaPainel.add("br",processadoresLabel);
        entradaPainel.add("tab",processadoresCombo);
        entradaPainel.add("br",nomeLabel);
        entradaPainel.add("tab",nomeField);
        entradaPainel.add("br",cargaLabel);
        entradaPainel.add("tab",cargaField);
        entradaPainel.add("br",deadlineLabel);
        entradaPainel.add("tab",deadlineField);
        entradaPainel.add("br",recursosLabel);
        entradaPainel.add("tab",recursosField);
        entradaPainel.add("br",inserirConfigurarButton);
        
        //montando o painel a direita
        dadosPainel.setLayout( new RiverLayout(5,5) );
        dadosPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray,1));
        dadosPainel.add("br",titulo2Label);
        // The scroll pane is the only component given vfill and hfill, so it takes the spare room
        // of the right panel.
        dadosPainel.add("br vfill hfill",scrollPane);
        dadosPainel.add("br",abrirButton);
        
        //montando o painel inferior
        escolhasPainel.setLayout( new RiverLayout(5,5));
        escolhasPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray,1));
        escolhasPainel.add(titulo3Label);
        escolhasPainel.add("br",comVariacaoBox);
        escolhasPainel.add("tab",plotarRadioButton);
        escolhasPainel.add(" br tab",analisarFinalRadioButton);
        escolhasPainel.add("br tab",analisarPontualRadioButton);
        escolhasPainel.add("br tab",analisarFinalRadioButton);
        
        totalPainel.setLayout( new RiverLayout(5,5));
        totalPainel.add(entradaPainel);
        totalPainel.add("tab",dadosPainel);
        totalPainel.add("br",escolhasPainel);
        totalPainel.add("br",comecarButton);
        totalPainel.add(cancelarButton);
        
        container.add("vfil hfill",totalPainel);

        // pack sizes the frame from the preferred sizes set above before it is shown.
        this.pack();
        this.setVisible(true);
    }

    //métodos da interface ActionListener
    public void actionPerformed(ActionEvent e) {
        
        if (e.getSource() == cancelarButton) {
        	try {
	    		// A vetoed close is caught and ignored, leaving the frame open.
	    		this.setClosed(true);
        	} catch (PropertyVetoException ex) {ex.toString();}
        
        } else if (e.getSource() == inserirConfigurarButton) {
            
            // The first press configures processors and window; once configurou is true, every
            // later press inserts the current task instead.
            if(!configurou) //só irá configurar o algoritmo um vez, após irá inserir tarefas a todo instante.
                configurarAlgoritmo();
            else{
                if (validaCampos()){
                    insereDados();
                    transferFocus();
                } //tratando dados obtidos 
            }
        } else if (e.getSource() == comVariacaoBox ) {
            
            // The flag goes straight to the algorithm, so it only has an effect if set before
            // Start calls comecar.
            if(comVariacaoBox.isSelected())
                miopeAlg.setVariacao(true);
            else
                miopeAlg.setVariacao(false);
                
        } else if (e.getSource() == comecarButton || e.getSource() == abrirButton ) {
            
            // && binds tighter than ||, so Open always opens the file dialog, and Start does so
            // only while no task has been inserted.
            if(!inseriu && e.getSource() == comecarButton || e.getSource() == abrirButton){
                abrirArquivo();
                return;
            }
            
            // Processors go to the algorithm only now, so tasks added before Start, from dialogs
            // or a file, all travel with them.
            Iterator iterator = processadoresList.iterator(); //recuperação de todos os processadores inseridos
            while(iterator.hasNext()){
                Processador proc = (Processador) iterator.next();
                miopeAlg.addProcessador(proc); //add os processadores do ALG da Mioppe
            }
            miopeAlg.comecar(); //agenda e configura para começar a simulação
            
            try{//fecha janela de entrada de tarefas
                this.setClosed(true);
            }catch (PropertyVetoException ex) {ex.toString();}

            finally { //abre nova janela de saida de dados

                if(plotarRadioButton.isSelected()){
                    // The generation limit is narrowed to int for the graph frame; both output
                    // frames get the processor list from the algorithm, not processadoresList.
                    GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMulti(miopeAlg.getProcessadoresList(), (int)miopeAlg.getLimiteDeGeracao(), "Bidding", miopeAlg, miopeAlg.getDataString()));
                }else{
                    GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMulti(miopeAlg.getProcessadoresList(), "Bidding", miopeAlg.getDataString()));
                }
            }
        }
    }
  
    //Método para recuperar arquivos com as tarefas e os dados necessários para rodar o algoritmo.
    private void abrirArquivo(){
        String linha = null;
        String fieldTemp = null;
        FileNameExtensionFilter filter = new FileNameExtensionFilter( "VelbeDor input files", "txt" );
	JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter( filter );
        // Only .txt files can be picked because the accept-all filter is removed.
        fileChooser.setAcceptAllFileFilterUsed(false);
        int escolha = 0;
        escolha = fileChooser.showDialog( fileChooser, "Open" );
        // Only Cancel stops here; any other result goes on to read the selected file.
        if ( escolha == JFileChooser.CANCEL_OPTION )
                return;
        else {
        String caminhoArquivo = fileChooser.getSelectedFile().getPath();
        try{
            BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo));
            // Expected layout: a processor count, that many processor names one per line, the
            // window size, then one task per line until end of file.
            linha = reader.readLine();
            numeroDeProcessadores = Integer.parseInt( linha );
            if(numeroDeProcessadores > 0){
                // A new list and combo contents replace any earlier configuration, so Start uses
                // only the processors named in this file.
                processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
                processadoresCombo.removeAllItems(); // names of an earlier load or configuration go
                for(int i = 0; i < numeroDeProcessadores; i++){
                    String nomeProcessador = reader.readLine();
                    processadoresList.add(new Processador(nomeProcessador));
                    processadoresCombo.addItem(nomeProcessador);
                }
            }else
                throw new Exception();
                
            janelaDeMiopia = Integer.parseInt( reader.readLine() );
            // The same rule as configurarAlgoritmo: the window must be at least 2, otherwise
            // parsing stops with the generic error.
            if(janelaDeMiopia > 1){
                miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
                configurou = true;
                inserirConfigurarButton.setText("    Insert    ");
                processadoresCombo.setEnabled(true);
                nomeField.setEnabled(true);
                cargaField.setEnabled(true);
                deadlineField.setEnabled(true);
                recursosField.setEnabled(true);
            }else
                throw new Exception();

            // Each task line splits on commas, e.g. "Processor = P1, Name = A1, Load = 2, Deadline
            // = 10, Resources = A B" gives P1, A1, 2, 10 and "A B"; the prefixes after the first
            // carry a leading space because of the space after each comma.
            for(linha = reader.readLine(); linha !=null; linha = reader.readLine()){
                StringTokenizer tokens = new StringTokenizer(linha, ",");
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace("Processor = ", "");
                // On a non-editable JComboBox an unknown name leaves the current selection, so
                // such a task goes to the previously selected processor.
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

                // A line that fails validation shows an error dialog and is skipped, and reading
                // continues with the next line.
                if (validaCampos()){
                    insereDados();
                } //tratando dados obtidos 
            }
        }catch(FileNotFoundException fnfe) {
        }catch(IOException ioe) { 
            JOptionPane.showMessageDialog(null,"Error reading file "+caminhoArquivo+"!","Error", JOptionPane.ERROR_MESSAGE);
	}catch (Exception e) { 
            System.err.println(e);
            JOptionPane.showMessageDialog(null,"It was not possible to parse this file!","Error", JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    //Método para validaçãode dados inseridos na Interface    
    private boolean validaCampos(){
    	     	
        try{
            
            // Without configured processors insereDados would have no processor to attach the task
            // to.
            if(!configurou){
                JOptionPane.showMessageDialog(null,"Configure the number of processors and the algorithms window size ('Configure' button) and select which processor will execute the task before inserting the task!","Error!",JOptionPane.ERROR_MESSAGE);
                return false;
            }
            nome = nomeField.getText();
            // A non-numeric load or deadline throws here and falls into the catch, which shows the
            // same message as a range failure.
            carga = Float.parseFloat(cargaField.getText());
            deadline = Float.parseFloat(deadlineField.getText());
            
            String recurs = recursosField.getText();
            // An empty field means the task has no resources, whatever an attempt that failed left.
            recursos = null;
            // Resources are split on spaces, e.g. "A B D" gives three entries; repeated spaces
            // yield no empty entries.
            if(!recurs.equals("")){
                StringTokenizer tokens = new StringTokenizer(recurs," ");
                int numTokens = tokens.countTokens();
                recursos = new String[numTokens];

                for(int i = 0; i < numTokens; i++){
                    recursos[i] = tokens.nextToken();
                }
            }

            // Name must be non-empty and both numbers strictly positive; NaN fails the > 0 tests,
            // so "NaN" is rejected too.
            if( !( !nome.equals("") && carga > 0 && deadline > 0 ) ){
                JOptionPane.showMessageDialog(null,"Incorrect values, try again","Error...", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else
               return true;
        }catch(Exception ex){
            JOptionPane.showMessageDialog(null,"Incorrect values, try again","Error...", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    //Método para inserção dos dados de um tarefa na Lista de tarefas do algoritmo e na JTextAra definida.
    private void insereDados(){
        recursosString = "";
        // The task goes to whichever processor is selected in the combo, found by name.
        String processadorSelecionado = (String)processadoresCombo.getSelectedItem();
        Processador proc = getProcessadorDoComboBox(processadorSelecionado);
        // The task is built with zeros for its two last arguments; only name, load and deadline
        // come from the form.
        TarefaAperiodica tarTemp = new TarefaAperiodica(nome, carga, deadline, 0, 0);
        if (recursos != null){
            for(int i = 0; i < recursos.length; i++){
                if(recursos[i] != null){
                    // Resource names are upper-cased before going to both the processor and the
                    // task, so "a" and "A" count as the same resource.
                    recursosString = recursosString+recursos[i].toUpperCase()+" ";
                    proc.addRecursos(recursos[i].toUpperCase());
                    tarTemp.addRecursos(recursos[i].toUpperCase());
                }
            }
        }
        // The text area is only a log of what was inserted; the data itself lives in the
        // Processador objects.
        textArea.append("(Proc="+processadorSelecionado+", Name="+nome+", L="+carga+", D="+deadline+", Res="+recursosString+")\n"); //add os dados na textArea
        proc.addTarefa(tarTemp);
        // The counter is shared by dialog and file input, so the suggested name continues after
        // tasks loaded from a file.
        numAperiodicas++;
        nomeField.setText("A"+(numAperiodicas+1));
        inseriu = true;
        cargaField.setText("");
        deadlineField.setText("");
        recursosField.setText(""); 
        // Cleared so the next validaCampos starts from a fresh resource array.
        recursos = null;
   }
   
    //Método para configuração do Algoritmo. Pedirá para qual Janela de Miopia e quantos processadres o usuário quer
    private void configurarAlgoritmo(){
        
        try{
           // Cancelling the dialog passes null to parseInt, which throws and lands in the catch,
           // like any non-numeric entry.
           numeroDeProcessadores = Integer.parseInt( JOptionPane.showInputDialog("Enter the number of processors:"));
           if(numeroDeProcessadores > 0){
                processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
                processadoresCombo.removeAllItems(); // names of an earlier load or configuration go
                for(int i = 0; i < numeroDeProcessadores; i++){
                    // Each name prompt is pre-filled with P1, P2, ... so accepting the defaults
                    // gives distinct names.
                    String nomeProcessador = JOptionPane.showInputDialog("Enter processor's name " + (i+1)+":", "P"+(i+1));
                    if(nomeProcessador == null) throw new Exception(); // a cancelled dialog, as bad input
                    processadoresList.add(new Processador(nomeProcessador));
                    processadoresCombo.addItem(nomeProcessador);
                }
           }else
                throw new Exception();
            janelaDeMiopia = Integer.parseInt( JOptionPane.showInputDialog("Enter Miopic's windows's size:") );
            // A window of 1 or less is refused; the smallest accepted size is 2.
            if(janelaDeMiopia > 1){
                miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
                configurou = true;
                inserirConfigurarButton.setText("    Insert    ");
                processadoresCombo.setEnabled(true);
                nomeField.setEnabled(true);
                // The suggested name A1 is set only here; a file load leaves the name field empty
                // until the first task is inserted.
                nomeField.setText("A1");
                cargaField.setEnabled(true);
                deadlineField.setEnabled(true);
                recursosField.setEnabled(true);
            }else
                throw new Exception();

        }catch(Exception ex){
            JOptionPane.showMessageDialog(null,"Incorrect values, try again","Error!", JOptionPane.ERROR_MESSAGE);
            // On any failure the list and combo are emptied and configurou stays false, so the
            // next Configure press starts over.
            if(processadoresList != null)
                processadoresList.clear();
            processadoresCombo.removeAllItems();
        }
    }
    
    /**
     * Linear search by exact name; with duplicate names the first processor wins, and null is
     * returned when nothing matches.
     */
    private Processador getProcessadorDoComboBox(String nomeProcessador){

        for(Iterator iterator = processadoresList.iterator(); iterator.hasNext();){
            Processador proc = (Processador) iterator.next();
            if(proc.getNome().equals(nomeProcessador))
                return proc;
        }
        return null;
    }
}
