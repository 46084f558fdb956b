/*
 * Collects aperiodic tasks for an ALG_LeilaoFocado run in a Swing internal frame, assigning each
 * task to a named processor and then handing the processors, the algorithm and the output-mode
 * choice to a GUI_ListaDeFoco frame. The user first sets the processor count and window size,
 * either through 'Configure' dialogs or by opening a text file. Either path enables the fields and
 * relabels the buttons 'Insert' and 'Finish'. Each insertion runs validaCampos, which parses the
 * fields into shared members, and then insereDados, which reads those members. The flags
 * configurou and inseriu decide what the two dual-purpose buttons do.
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
 * Also listens to its own buttons, radio buttons and checkbox, so actionPerformed tells them apart
 * by event source.
 */
public class GUI_EntradaTarefasLeilaoFocado extends JInternalFrame implements ActionListener{


    /**
     * Configured here with the window size and the load-variation flag, then passed on unchanged
     * when the user finishes.
     */
    ALG_LeilaoFocado miopeAlg;

    /**
     * Rebuilt on every successful Configure or Open. Tasks are attached to the entry whose name
     * matches the combo selection.
     */
    ArrayList<Processador> processadoresList;

    Container container;

    JTextField nomeField,
    cargaField,
               deadlineField,
               recursosField;

    JLabel  processadoresLabel,
    nomeLabel,
    cargaLabel,
    deadlineLabel,
    recursosLabel;

    JButton  inserirConfigurarButton,
    cancelarButton,
    concluirAbrirButton;

    JRadioButton plotarRadioButton,
                 analisarPontualRadioButton,
                 analisarFinalRadioButton;

    JComboBox processadoresCombo;

    JCheckBox comVariacaoBox;

    JPanel radioPanel;

    JTextArea textArea;

    JScrollPane scrollPane;

    ButtonGroup radioGroup;

    String nome,
    algoritmo;

    /**
     * inseriu switches the Open button to Finish after the first task. configurou switches
     * Configure to Insert and lets validaCampos accept input.
     */
    boolean inseriu,
    configurou;

    /**
     * numAperiodicas counts inserted tasks and drives the suggested next name. After two inserts
     * the name field shows "A3".
     */
    int numAperiodicas,
    numeroDeProcessadores,
    janelaDeMiopia;

    /**
     * Set by validaCampos from the text fields and read by insereDados. They are only meaningful
     * right after a successful validation.
     */
    float carga,deadline;

    String[] recursos;

    /**
     * Rebuilt on each insert only to show the upper-cased resources in the log line.
     */
    String recursosString;

    public GUI_EntradaTarefasLeilaoFocado(String alg){
        // JInternalFrame arguments: not resizable, closable, maximizable.
        super("Task input - "+alg, false, true, true);

        algoritmo = alg;

        miopeAlg = new ALG_LeilaoFocado();

        container = getContentPane();

        container.setLayout(new RiverLayout(5,5));

        textArea = new JTextArea(5,10);

        // The log area, combo and buttons are made non-focusable so focus moves only among the
        // text fields.
        textArea.setFocusable(false);

        scrollPane = new JScrollPane(textArea);
        scrollPane.setVisible(true);

        processadoresCombo = new JComboBox();
        // Inputs stay disabled until a configuration or file load succeeds.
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

        // Pressing Enter in the last field inserts the task, just as the Insert button does.
        recursosField.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent evt){
                int key = evt.getKeyCode();
                if (key == KeyEvent.VK_ENTER) {
                    if(validaCampos()){
                        insereDados();
                        transferFocus();
                    }
                }
            }
        });

        // The label shows the current mode: "Configure" until setup succeeds, then "Insert".
        inserirConfigurarButton = new JButton("Configure");
        inserirConfigurarButton.addActionListener(this);
        inserirConfigurarButton.setFocusable(false);

        cancelarButton = new JButton(" Cancel  ");
        cancelarButton.addActionListener(this);
        cancelarButton.setFocusable(false);

        // The label reads "Open..." before any task is inserted and "Finish" afterwards. The same
        // button does both jobs.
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

        // The checkbox state is forwarded to miopeAlg.setVariacao whenever it is toggled.
        comVariacaoBox = new JCheckBox("With load variation");
        comVariacaoBox.setFocusable(false);
        comVariacaoBox.setSelected(false);
        comVariacaoBox.addActionListener(this);

        // Grouping makes the three modes mutually exclusive, with plotting preselected. Only
        // plotarRadioButton itself is passed on to GUI_ListaDeFoco.
        radioGroup = new ButtonGroup();
        radioGroup.add(plotarRadioButton);
        radioGroup.add(analisarPontualRadioButton);
        radioGroup.add(analisarFinalRadioButton);

        radioPanel = new JPanel(new GridLayout(0,3));
        radioPanel.add(plotarRadioButton);
        radioPanel.add(analisarPontualRadioButton);
        radioPanel.add(analisarFinalRadioButton);

        montarGUI();

    }//fim do construtor

    /**
     * RiverLayout constraints: "br" starts a new row, "tab" aligns to the next tab stop, and
     * "hfill"/"vfill" stretch the component. This yields label/field/button columns with the mode
     * options on the right and the log below.
     */
    private void montarGUI(){
        container.add(processadoresLabel);
        container.add("tab", processadoresCombo);
        container.add("tab", inserirConfigurarButton);
        container.add("tab hfill", plotarRadioButton);
        container.add("br", nomeLabel);
        container.add("tab", nomeField);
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
        if (e.getSource()==cancelarButton){
            try{
                setClosed(true);
            }
            catch(PropertyVetoException ex){
                ex.toString();
            }
        }
        else if (e.getSource()== inserirConfigurarButton){
            // Before configuration, the button opens the setup dialogs. Afterwards it validates
            // and inserts the current task.
            if(!configurou)
                configurarAlgoritmo();
            else{
                if(validaCampos()){
                    insereDados();
                    transferFocus();
                }
            }
        }
        else if (e.getSource()== comVariacaoBox){
            if (comVariacaoBox.isSelected())
                miopeAlg.setVariacao(true);
            else
                miopeAlg.setVariacao(false);
        }
        else if (e.getSource() == concluirAbrirButton){
            // Opening a file is offered only before any task is inserted. After that, the same
            // button finishes.
            if(!inseriu)//se ainda não inseriu, então deixe-o abrir um arquivo...
                abrirArquivo();
            else{//se já inseriu, então ao cliar aqui, ele vai importar os dados...
                // The next frame is created before this one closes, so processadoresList and
                // miopeAlg are handed over while still populated.
                pegarDadosSobreFoco();
                try{
                    setClosed(true);
                }
                catch(PropertyVetoException ex){
                    ex.toString();
                }
            }
        }
    }

    private void abrirArquivo(){
        String linha = null,
        caminhoArquivo,
        fieldTemp = null;

        // Only .txt files are shown, because the all-files filter is removed.
        FileNameExtensionFilter filter = new FileNameExtensionFilter("VelbeDor input files", "txt");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        int escolha = fileChooser.showDialog(fileChooser, "Open");

        // A return value of 1 is JFileChooser.CANCEL_OPTION.
        if(escolha == 1)//se foi aprtado no cancelar, por exemplo
            return;
        else
            caminhoArquivo = fileChooser.getSelectedFile().getPath();

        try{
            BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo));

            // File layout: the processor count, then one name per line, then the window size, then
            // one task line each, such as "Processor = P1, Name = A1, Load = 2, Deadline = 10,
            // Resources = A B".
            linha = reader.readLine();
            numeroDeProcessadores = Integer.parseInt(linha);

            if (numeroDeProcessadores > 0){
                processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
                processadoresCombo.removeAllItems(); // names of an earlier load or configuration go

                for(int i = 0; i < numeroDeProcessadores; i++){
                    String nomeProcessador = reader.readLine();

                    processadoresList.add(new Processador(nomeProcessador));
                    processadoresCombo.addItem(nomeProcessador);
                }//fim do for

                // A non-numeric or missing line here throws and is reported as an unparsable file.
                janelaDeMiopia = Integer.parseInt(reader.readLine());

                // As in configurarAlgoritmo, a window size of 1 or less is rejected.
                if (janelaDeMiopia > 1){
                    miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
                    configurou = true;
                    inserirConfigurarButton.setText("    Insert    ");
                    processadoresCombo.setEnabled(true);
                    nomeField.setEnabled(true);
                    cargaField.setEnabled(true);
                    deadlineField.setEnabled(true);
                    recursosField.setEnabled(true);

                    // Task lines are read until end of file. Each line is split on commas into
                    // exactly the five labelled parts consumed below.
                    linha = reader.readLine();
                    while (linha != null){
                        StringTokenizer tokens = new StringTokenizer(linha,",");

                        fieldTemp = tokens.nextToken();
                        // Only the first part lacks a leading space. The comma split leaves a
                        // space before each later label, which is why the later prefixes start
                        // with one.
                        fieldTemp = fieldTemp.replace("Processor = ","");
                        // Each part is written into the form fields. The same
                        // validaCampos/insereDados path as manual entry then runs on it.
                        processadoresCombo.setSelectedItem(fieldTemp);

                        fieldTemp = tokens.nextToken();
                        fieldTemp = fieldTemp.replace(" Name = ","");
                        nomeField.setText(fieldTemp);

                        fieldTemp = tokens.nextToken();
                        fieldTemp = fieldTemp.replace(" Load = ","");
                        cargaField.setText(fieldTemp);

                        fieldTemp = tokens.nextToken();
                        fieldTemp = fieldTemp.replace(" Deadline = ","");
                        deadlineField.setText(fieldTemp);

                        fieldTemp = tokens.nextToken();
                        fieldTemp = fieldTemp.replace(" Resources = ","");
                        recursosField.setText(fieldTemp);

                        // An invalid line shows an error dialog and is skipped. Later lines are
                        // still read.
                        if(validaCampos())
                            insereDados();

                        linha = reader.readLine();
                    }
                }//fim do if
                else
                    throw new Exception();

            }//fim do if
            else
                throw new Exception();

        }//fim do try
        catch (FileNotFoundException e){
            // A missing file is ignored silently, leaving the frame as it was.
            return;
        }
        catch (IOException e){
            JOptionPane.showMessageDialog(null, "Error reading file "+caminhoArquivo+"!",
            "Error", JOptionPane.ERROR_MESSAGE);
        }
        catch (Exception e) {
            // A line with fewer than five parts, or a bad number, ends loading here. Tasks
            // inserted from earlier lines remain.
            System.err.println(e);
            JOptionPane.showMessageDialog(null, "It was not possible to parse this file!",
            "Error", JOptionPane.ERROR_MESSAGE);
        } //fim do catch
    } //fim do abrirArquivo

    /**
     * Returns true only when configured, with a non-empty name and positive load and deadline. As
     * a side effect it fills nome, carga, deadline and recursos.
     */
    private boolean validaCampos(){
        try{
            if(!configurou){
                JOptionPane.showMessageDialog(null, "Configure the number of processors and the algorithms window size ('Configure' button) and select" +
                " which processor will execute the task before inserting the task!",
                "Error!", JOptionPane.ERROR_MESSAGE);
                return false;
            }

            nome = nomeField.getText();
            // Non-numeric text such as "abc" makes parseFloat throw, which is reported by the
            // catch below.
            carga = Float.parseFloat(cargaField.getText());
            deadline = Float.parseFloat(deadlineField.getText());

            String recurs = recursosField.getText();
            // An empty resources field means no resources, whatever an attempt that failed left.
            recursos = null;
            if(!recurs.equals("")){
                // For example, "A b  C" yields {"A", "b", "C"}, because repeated spaces produce no
                // empty tokens.
                StringTokenizer tokens = new StringTokenizer(recurs," ");
                int numTokens = tokens.countTokens();
                recursos = new String[numTokens];

                for(int i = 0; i < numTokens; i++)
                    recursos[i] = tokens.nextToken();

            }

            // Zero or negative values are rejected. For example, load "0" or deadline "-5" both
            // fail.
            if(!nome.equals("") && (carga > 0.0f) && (deadline > 0.0f)){
                return true;
            }
            else{
                JOptionPane.showMessageDialog(null,"Incorrect values, try again",
                "Error...", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }//fim do try
        catch(Exception ex){
            JOptionPane.showMessageDialog(null,"Incorrect values, try again",
            "Error...", JOptionPane.ERROR_MESSAGE);
            return false;
        }//fim do catch
    }//fim do validaCampos

    /**
     * Builds a task from the fields validaCampos just parsed, attaches it to the selected
     * processor and resets the form for the next entry.
     */
    private void insereDados(){
        recursosString = "";

        String processadorSelecionado = (String)processadoresCombo.getSelectedItem();
        Processador proc = getProcessadorDoComboBox(processadorSelecionado);

        // The last two constructor arguments are fixed at zero for every task entered here.
        TarefaAperiodica tarTemp = new TarefaAperiodica(nome,carga,deadline,0.0f,0.0f);

        if (recursos != null){
            for (int i = 0; i < recursos.length; i++){
                if(recursos[i] != null){
                    // Resources are upper-cased before use. The input "a b" adds "A" and "B" to
                    // both the processor and the task, and logs "A B ".
                    recursosString += recursos[i].toUpperCase()+" ";
                    proc.addRecursos(recursos[i].toUpperCase());
                    tarTemp.addRecursos(recursos[i].toUpperCase());
                }
            }
        }

        textArea.append("(Proc="+processadorSelecionado+", Name="+nome+", L="+carga+", D="+deadline+", Res="+recursosString+")"+"\n");

        proc.addTarefa(tarTemp);

        // The count is incremented before the name is suggested. The first insert sets the name
        // field to "A2".
        numAperiodicas++;

        nomeField.setText("A"+(numAperiodicas+1));
        concluirAbrirButton.setEnabled(true);
        concluirAbrirButton.setText("  Finish  ");
        inseriu = true;
        cargaField.setText("");
        deadlineField.setText("");
        recursosField.setText("");
        // Clearing recursos stops the next task from inheriting this task's resources.
        recursos = null;
    }//fim do insereDados

    /**
     * Asks for the processor count, each name (defaulting to P1, P2, ...) and the window size.
     * Setup is accepted only if the count is above 0 and the window above 1.
     */
    private void configurarAlgoritmo(){
        try{
            numeroDeProcessadores = Integer.parseInt(JOptionPane.showInputDialog("Enter the number of processors:"));

            if (numeroDeProcessadores > 0){
                processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
                processadoresCombo.removeAllItems(); // names of an earlier load or configuration go

                for(int i = 0; i < numeroDeProcessadores; i++){
                    String nomeProcessador = JOptionPane.showInputDialog("Enter processor's name "+(i+1)+":", "P"+(i+1));
                    if(nomeProcessador == null) throw new Exception(); // a cancelled dialog, as bad input

                    processadoresList.add(new Processador(nomeProcessador));
                    processadoresCombo.addItem(nomeProcessador);
                }//fim do for

                // Cancelling this dialog passes null to parseInt, which throws and is reported as
                // incorrect values.
                janelaDeMiopia = Integer.parseInt(JOptionPane.showInputDialog("Enter Miopic's windows's size:"));

                if (janelaDeMiopia > 1){
                    miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
                    configurou = true;
                    inserirConfigurarButton.setText("    Insert    ");
                    processadoresCombo.setEnabled(true);
                    nomeField.setEnabled(true);
                    nomeField.setText("A1");
                    cargaField.setEnabled(true);
                    deadlineField.setEnabled(true);
                    recursosField.setEnabled(true);
                }//fim do if
                else
                    throw new Exception();

            }//fim do if
            else
                throw new Exception();

        }//fim do try
        catch (Exception e) {
            JOptionPane.showMessageDialog(null,"Incorrect values, try again!",
            "Error!", JOptionPane.ERROR_MESSAGE);
            // a lista ainda não existe se o primeiro valor digitado já era inválido
            if (processadoresList != null)
                processadoresList.clear();
            // Any failure discards the partially entered processors. configurou stays false, so
            // the next click restarts configuration.
            processadoresCombo.removeAllItems();
        } //fim do catch
    }//fim do configurarAlgoritmo

    /**
     * The first processor with a matching name is returned. Null is returned when no name matches.
     */
    private Processador getProcessadorDoComboBox(String nomeProcessador){
        for(Processador proc : processadoresList){
            if(proc.getNome().equals(nomeProcessador))
                return proc;
        }
        return null;
    }

    private void pegarDadosSobreFoco(){
        // Gives the next frame the live processor list, the configured algorithm and the plot
        // option, so it can read which mode was chosen.
        GUI_DesktopView.CriarJInternalFrame(new GUI_ListaDeFoco(processadoresList,miopeAlg,plotarRadioButton));
    }


}//fim da classe GUI_EntradaTarefasLeilaoFocado
