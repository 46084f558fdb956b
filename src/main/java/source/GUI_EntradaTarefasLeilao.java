/*
 * Runs a Swing internal frame that collects processors, a window size and aperiodic tasks for an
 * ALG_Leilao run, then starts the run and opens a result frame. Setup comes either from dialogs
 * (configurarAlgoritmo) or from a text file (abrirArquivo). Either path fills processadoresList
 * and the combo box and sets configurou. Each task then goes through validaCampos followed by
 * insereDados. validaCampos parses the form into the fields nome, carga, deadline and recursos,
 * and insereDados reads those fields, so the two must be called in that order. Once a task is
 * inserted, the Open button reads Finish: it hands every processor to the algorithm, calls comecar
 * and shows either GUI_GraficoMulti or GUI_EstatisticasMulti, depending on the selected radio
 * button.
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
 * One internal frame serves as the ActionListener for its buttons, its radio buttons and its
 * checkbox, and actionPerformed tells them apart by event source.
 */
public class GUI_EntradaTarefasLeilao extends JInternalFrame implements ActionListener{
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

    /**
     * Created once per frame and reused; it receives the window size, the variation flag and, at
     * Finish, the processors.
     */
    ALG_Leilao miopeAlg;
    String nome, algoritmo;
    /**
     * configurou becomes true once a configuration or file header is accepted, and inseriu once a
     * task is inserted; these flags switch the Configure/Insert button and the Open/Finish button
     * between their two actions.
     */
    boolean inseriu, configurou;
    /**
     * numAperiodicas counts inserted tasks from both typing and file loads, and it drives the
     * suggested name of the next task.
     */
    int numAperiodicas, numeroDeProcessadores, janelaDeMiopia;
    /**
     * Set by validaCampos and read by insereDados; they hold whatever the last validation parsed.
     */
    float carga, deadline;
    String [] recursos;
    String recursosString;
    ArrayList <Processador> processadoresList;

    public GUI_EntradaTarefasLeilao(String alg){
        // The flags passed to JInternalFrame make the frame not resizable but closable and
        // maximizable.
        super("Task input - " + alg,false,true, true);
        //inicializa variaveis
        algoritmo = alg;
        miopeAlg = new ALG_Leilao(); //um Miope
        container = this.getContentPane();
        container.setLayout(new RiverLayout(5,5));
        //inicializa os objetos
        textArea = new JTextArea(5, 10);
        textArea.setFocusable(false);
        scrollPane = new JScrollPane(textArea);
        scrollPane.setVisible(true);
        processadoresCombo = new JComboBox();
        // The task inputs stay disabled until a configuration is accepted, which then enables
        // them.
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
        // Pressing Enter in the resources field runs the same validate-then-insert step as the
        // Insert button.
        recursosField.addKeyListener(new KeyAdapter(){
            public void keyPressed (KeyEvent evt){
                int key = evt.getKeyCode();
                if(key== KeyEvent.VK_ENTER){
                    if(validaCampos()){
                        insereDados();
                        GUI_EntradaTarefasLeilao.this.transferFocus();
                    }
                }
            }
        });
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
        radioPanel = new JPanel(new GridLayout(0,3));
        radioPanel.add(plotarRadioButton);
        radioPanel.add(analisarPontualRadioButton);
        radioPanel.add(analisarFinalRadioButton);
        montarGUI();
    }

    /**
     * In RiverLayout, "br" starts a new row, "tab" aligns to the next tab stop, and
     * "hfill"/"vfill" stretch a component, giving four rows of controls over a stretched log area.
     */
    private void montarGUI() {
        container.add(processadoresLabel);
        container.add("tab",processadoresCombo);
        container.add("tab",inserirConfigurarButton);
        container.add("tab hfill",plotarRadioButton);
        container.add("br",nomeLabel);
        container.add("tab",nomeField);
        container.add("tab", concluirAbrirButton);
        container.add("tab hfill", analisarPontualRadioButton);
        container.add("br", cargaLabel);
        container.add("tab", cargaField);
        container.add("tab", cancelarButton);
        container.add("tab hfill", analisarFinalRadioButton);
        container.add("br", deadlineLabel);
        container.add("tab", deadlineField);
        container.add("br", recursosLabel);
        container.add("tab", recursosField);
        container.add("tab hfill", comVariacaoBox);
        container.add("br hfill vfill", scrollPane);
    }

    public void actionPerformed(ActionEvent e){
        if(e.getSource()==cancelarButton){
            try {
                // setClosed throws PropertyVetoException only if a listener vetoes the close; here
                // the exception is ignored.
                this.setClosed(true);
            } catch (PropertyVetoException ex) {
                ex.toString();
            }
        }else if(e.getSource()==inserirConfigurarButton){
            // Before configuration this button runs the setup dialogs; afterwards it inserts one
            // task.
            if(!configurou){
                configurarAlgoritmo();
            } else if(validaCampos()){
                insereDados();
                this.transferFocus();
            }
        }else if(e.getSource()==comVariacaoBox){
            // The checkbox state is passed to the algorithm on every toggle, so it needs no
            // separate read at Finish.
            if(comVariacaoBox.isSelected()){
                miopeAlg.setVariacao(true);
            }else{
                miopeAlg.setVariacao(false);
            }
           }else if(e.getSource()==concluirAbrirButton){
            // With inseriu true, at least one task exists and the button acts as Finish; otherwise
            // it opens a file.
            if(inseriu){//se o botão é concluir
                    // Every processor is added in list order, including processors that received
                    // no task.
                    Iterator iterator = processadoresList.iterator();
                    while(iterator.hasNext()){
                        Processador proc = (Processador) iterator.next();
                        miopeAlg.addProcessador(proc);
                    }
                    // comecar runs before the result frame is built, and that frame reads the
                    // processor list and data string afterwards.
                    miopeAlg.comecar();
                    try {
                        this.setClosed(true);
                    } catch (PropertyVetoException ex) {
                        ex.toString();
                    }finally{
                        if(plotarRadioButton.isSelected()){
                            GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMulti(miopeAlg.getProcessadoresList(), (int)miopeAlg.getLimiteDeGeracao(), "Bidding", miopeAlg, miopeAlg.getDataString()));
                        }else{
                            GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMulti(miopeAlg.getProcessadoresList(), "Bidding", miopeAlg.getDataString()));
                        }
                    }
            }else{
                abrirArquivo();
            }
        }
    }

    private void abrirArquivo() {
        String linha = null, fieldTemp = null;
        FileNameExtensionFilter filter = new FileNameExtensionFilter("VelbeDor input files", "txt");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        //file choose dialog
        int escolha = fileChooser.showDialog(fileChooser, "Open");
        // Cancelling the chooser returns before any state changes.
        if(escolha==JFileChooser.CANCEL_OPTION)return;
        String caminhoArquivo = fileChooser.getSelectedFile().getPath();
        try {
            //parse the provided file
            BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo));
            linha = reader.readLine();
            // A non-numeric or absent line makes parseInt throw NumberFormatException, which the
            // last catch reports as an unparsable file.
            numeroDeProcessadores = Integer.parseInt(linha);
            if(numeroDeProcessadores > 0) {
                processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
                processadoresCombo.removeAllItems(); // names of an earlier load or configuration go
                for(int i=0;i<numeroDeProcessadores;i++) {
                    String nomeProcessador = reader.readLine();
                    processadoresList.add(new Processador(nomeProcessador));
                    processadoresCombo.addItem(nomeProcessador);
                }
                janelaDeMiopia = Integer.parseInt(reader.readLine());
                // The window size must be at least 2; a value of 1 or less, like a processor count
                // of 0 or less, is rejected through the generic Exception.
                if(janelaDeMiopia > 1){
                    miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
                    // configurou is set before the task lines are read, because validaCampos
                    // refuses every task while it is false.
                    configurou = true;
                    inserirConfigurarButton.setText("    Insert    ");
                    processadoresCombo.setEnabled(true);
                    nomeField.setEnabled(true);
                    cargaField.setEnabled(true);
                    deadlineField.setEnabled(true);
                    recursosField.setEnabled(true);
                    //le as tarefas aperiodicas
                    for(linha = reader.readLine(); linha != null; linha = reader.readLine()){
                        // Fields are split on commas, so no value may contain one, and each token
                        // keeps its leading space, which the strings below remove. For example, "
                        // Load = 1.0" becomes "1.0". A line with fewer than five fields throws
                        // NoSuchElementException; the parse error is then shown, and tasks from
                        // earlier lines stay inserted.
                        StringTokenizer tokens = new StringTokenizer(linha,",");
                        //le o 'Processor = P1'
                        fieldTemp = tokens.nextToken();
                        fieldTemp = fieldTemp.replace("Processor = ", "");
                        // For a non-editable JComboBox, a name not in the list leaves the current
                        // selection unchanged, so the task goes to the previously selected
                        // processor.
                        processadoresCombo.setSelectedItem(fieldTemp);
                        //le o ' Name = A1'
                        fieldTemp = tokens.nextToken();
                        fieldTemp = fieldTemp.replace(" Name = ", "");
                        nomeField.setText(fieldTemp);
                        //le o ' Load = 1.0'
                        fieldTemp = tokens.nextToken();
                        fieldTemp = fieldTemp.replace(" Load = ", "");
                        cargaField.setText(fieldTemp);
                        //le o ' Deadline = 10.0'
                        fieldTemp = tokens.nextToken();
                        fieldTemp = fieldTemp.replace(" Deadline = ", "");
                        deadlineField.setText(fieldTemp);
                        //le o ' Resources = a b c'
                        fieldTemp = tokens.nextToken();
                        fieldTemp = fieldTemp.replace(" Resources = ", "");
                        recursosField.setText(fieldTemp);
                        //valida e insere a tarefa
                        if(validaCampos()){
                            insereDados();
                        }
                    }
                }else{
                    throw new Exception();
                }
            }else{
                throw new Exception();
            }
        } catch (FileNotFoundException e) {
            return;
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error reading file " + caminhoArquivo + "!", "Error", JOptionPane.ERROR_MESSAGE);
        } catch(Exception e){
            //caso o arquivo nao esteja conforme o formato esperado
            System.err.println(e);
            JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns true only when configured, the name is non-empty, and both load and deadline parse
     * to values above zero. Using !(x > 0) also rejects NaN: "NaN" parses to NaN, and NaN > 0 is
     * false.
     */
    private boolean validaCampos() {
        //try criado para capturar erros de entrada de dados (literais digitados sendo tentados converter para int e/ou float)
        try {
            if(!configurou){
                JOptionPane.showMessageDialog(null, "Configure the number of processors and the algorithms window size ('Configure' button) and select which processor will execute the task before inserting the task!", "Error!", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            nome = nomeField.getText();
            // A non-numeric load or deadline throws NumberFormatException, which the catch turns
            // into the same error dialog. In that case nome may already be updated.
            carga = Float.parseFloat(cargaField.getText());
            deadline = Float.parseFloat(deadlineField.getText());
            String recurs = recursosField.getText();
            // An empty field means the task has no resources, whatever an attempt that failed left.
            recursos = null;
            if(!(recurs).equals("")){
                // StringTokenizer skips empty tokens, so "A  B D" with repeated spaces still
                // yields three resources: A, B and D.
                StringTokenizer tokens = new StringTokenizer(recurs," ");
                int numTokens = tokens.countTokens();
                recursos = new String[numTokens];
                for(int i=0;i<numTokens;i++){
                    recursos[i]=tokens.nextToken();
                }
            }
            //if campos vazios, mensagem de erro
            if (nome.equals("")||!(carga > 0.0f) || !(deadline > 0.0f) ){
                JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return true;
        }catch(Exception ex){
            JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Assumes validaCampos just returned true, so nome, carga, deadline and recursos hold the
     * current form values.
     */
    private void insereDados() {
        recursosString = "";
        String processadorSelecionado = (String)processadoresCombo.getSelectedItem();
        // Finds the processor by the name shown in the combo box; the task and its resources
        // attach to that object.
        Processador proc = this.getProcessadorDoComboBox(processadorSelecionado);
        TarefaAperiodica tarTemp = new TarefaAperiodica(nome, carga, deadline, 0, 0);
        if(recursos!=null){
            for(int i=0;i<recursos.length;i++){
                if(recursos[i] != null){
                    // Resources are upper-cased and added to both the processor and the task. For
                    // example, the input "a b" gives recursosString "A B " and the resources A and
                    // B on each.
                    recursosString = recursosString + recursos[i].toUpperCase() + " ";
                    proc.addRecursos(recursos[i].toUpperCase());
                    tarTemp.addRecursos(recursos[i].toUpperCase());
                }
            }
        }
        textArea.append("(Proc=" + processadorSelecionado + ", Name=" + nome + ", L=" + carga + ", D=" + deadline + ", Res=" +recursosString+ ")\n");
        proc.addTarefa(tarTemp);
        numAperiodicas++;
        // Suggests the next name from the running count; after the third insert the field shows
        // "A4".
        nomeField.setText("A" + (numAperiodicas+1));
        concluirAbrirButton.setEnabled(true);
        // From here on the button means Finish, because inseriu is true.
        concluirAbrirButton.setText("  Finish  ");
        inseriu = true;
        //mostra o field de nome atualizado e limpa os outros
        cargaField.setText("");
        deadlineField.setText("");
        recursosField.setText("");
        //zera vetor
        recursos = null;
    }

    /**
     * Prompts for the processor count, each name and the window size. A cancelled numeric dialog
     * passes null to parseInt, which throws, and the catch reports that like any bad value.
     */
    private void configurarAlgoritmo() {
        //try criado para capturar erros de entrada de dados (literais digitados sendo tentados converter para int e/ou float)
        try{
            numeroDeProcessadores = Integer.parseInt(JOptionPane.showInputDialog("Enter the number of processors:"));
            if(numeroDeProcessadores > 0) {
                processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
                processadoresCombo.removeAllItems(); // names of an earlier load or configuration go
                for(int i=0;i<numeroDeProcessadores;i++) {
                    String nomeProcessador = JOptionPane.showInputDialog("Enter processor's name " + (i+1) + ":", "P" + (i+1));
                    // A cancelled name dialog returns null and is treated as invalid input.
                    if(nomeProcessador == null) throw new Exception(); // a cancelled dialog, as bad input
                    processadoresList.add(new Processador(nomeProcessador));
                    processadoresCombo.addItem(nomeProcessador);
                }
                janelaDeMiopia = Integer.parseInt(JOptionPane.showInputDialog("Enter Miopic's windows's size:"));
                // As with file loading, the window size must exceed 1.
                if(janelaDeMiopia > 1){
                    miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
                    configurou = true;
                    inserirConfigurarButton.setText("    Insert    ");
                    processadoresCombo.setEnabled(true);
                    nomeField.setEnabled(true);
                    // After a successful typed configuration the first task name is suggested as
                    // "A1".
                    nomeField.setText("A1");
                    cargaField.setEnabled(true);
                    deadlineField.setEnabled(true);
                    recursosField.setEnabled(true);
                }else{
                    throw new Exception();
                }
            }else{
                throw new Exception();
            }
            }catch (Exception e){
                JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error!", JOptionPane.ERROR_MESSAGE);
                // On any failure the processors gathered so far and the combo entries are removed,
                // so no partial setup remains in the list or the combo box.
                if(processadoresList != null){
                    processadoresList.clear();
                }
                processadoresCombo.removeAllItems();
            }
    }

    /**
     * Linear search by name. With duplicate names the first match in list order wins, and it
     * returns null when no name matches.
     */
    private Processador getProcessadorDoComboBox(String nomeProcessador) {
        Iterator iterator = processadoresList.iterator();
        while(iterator.hasNext()){
            Processador proc = (Processador) iterator.next();
            if(proc.getNome().equals(nomeProcessador)){
                return proc;
            }
        }
        return null;
    }
}
