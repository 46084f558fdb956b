/*
 * Collects a task set for the myopic scheduling algorithm (ALG_Miope) across several processors,
 * either typed into a form or read from a text file, then runs the algorithm and opens a results
 * window. Configuration must come first, through dialogs or a file header: it builds
 * processadoresList and a combo box holding the same names, hands the window size to miopeAlg,
 * sets configurou and enables the form. Each task goes through validaCampos, which parses the form
 * into the shared fields nome, carga, deadline and recursos, and then through insereDados, which
 * reads those fields to build a TarefaAperiodica for the selected processor. Start passes every
 * processor to miopeAlg, calls comecar, closes the frame and shows a graph or a statistics window.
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
 * Acts as its own ActionListener, so actionPerformed tells the buttons and the checkbox apart by
 * event source.
 */
public class GUI_EntradaTarefasMiope_V2 extends JInternalFrame implements ActionListener {

    //Caixas
    JTextField nomeField, cargaField, deadlineField, recursosField;
    JLabel processadoresLabel, nomeLabel, cargaLabel, deadlineLabel, recursosLabel;
    JLabel titulo1Label, titulo2Label, titulo3Label;
    JButton inserirConfigurarButton, cancelarButton, comecarButton, abrirButton;
    JRadioButton plotarRadioButton, analisarPontualRadioButton, analisarFinalRadioButton;
    /**
     * Holds the processor names in the order of processadoresList; insereDados maps the selected
     * name back to a Processador by comparing names.
     */
    JComboBox processadoresCombo;
    JCheckBox comVariacaoBox;
    JPanel radioPanel;
    JTextArea textArea;
    JScrollPane scrollPane;
    ButtonGroup radioGroup;
    Container container;
    JPanel totalPainel;
    JPanel entradaPainel;
    JPanel dadosPainel;
    JPanel escolhasPainel;
    /**
     * One algorithm instance per window; the window size, the variation flag and the processors
     * build up on it before Start, and the results windows read from it afterwards.
     */
    ALG_Miope miopeAlg;
    /**
     * nome, carga, deadline and recursos are written by validaCampos and read by insereDados, so
     * the two must run in that order for each task.
     */
    String nome, algoritmo;
    /**
     * Becomes true at the first inserted task and decides whether Start runs the algorithm or
     * opens a file chooser.
     */
    boolean inseriu;
    /**
     * Set only once a configuration or a file header succeeds; nothing in this class sets it back
     * to false.
     */
    boolean configurou;
    /**
     * Counts inserted tasks to suggest the next name: after two inserts the name field shows "A3".
     */
    int numAperiodicas;
    int numeroDeProcessadores;
    int janelaDeMiopia;
    float carga, deadline;
    /**
     * Null means the task has no resources.
     */
    String[] recursos;
    /**
     * Rebuilt on each insert, only for the line shown in the text area.
     */
    String recursosString;
    ArrayList<Processador> processadoresList;

    
    /**
     * Cria a janela de entrada de tarefas
     *
     * @param alg nome do algoritmo, exibido no título
     */
    public GUI_EntradaTarefasMiope_V2(String alg) {
        // The flags make the frame closable and maximizable but not resizable.
        super("Task input - " + alg, false, true, true);

        this.algoritmo = alg;
        // Window size and variation are set on this object later, by configuration, file load and
        // the checkbox.
        miopeAlg = new ALG_Miope();

        //Configura layout do painel de conteúdo
        container = this.getContentPane();
        // RiverLayout reads the constraint strings passed to add: "br" starts a new row, "tab"
        // aligns to the next tab stop, and "hfill"/"vfill" stretch a component.
        container.setLayout(new RiverLayout(5, 5));

        //caixa de texto para exibir os dados inseridos
        textArea = new JTextArea(5, 10);
        // The text area only displays tasks; without focus it is skipped when focus moves between
        // the input fields.
        textArea.setFocusable(false);

        //scrollBar para textArea de exibição do status
        scrollPane = new JScrollPane(textArea);
        scrollPane.setVisible(true);

        textArea.append("\n    To insert data from a file, click the \"Open\" button! \n");

        //Configura o painel Total
        totalPainel = new JPanel();
        totalPainel.setPreferredSize(new Dimension(700, 500));
        //Configura painel para entrada de dados
        entradaPainel = new JPanel();
        entradaPainel.setPreferredSize(new java.awt.Dimension(200, 250));
        //Configura painel de dados
        dadosPainel = new JPanel();
        dadosPainel.setPreferredSize(new java.awt.Dimension(450, 250));
        //Configura painel de escolhas da simulação
        escolhasPainel = new JPanel();
        escolhasPainel.setPreferredSize(new java.awt.Dimension(655, 150));

        //Inicia combobox de processadores, botões e caixas
        processadoresCombo = new JComboBox();
        // The combo and the four task fields stay disabled until configuration or a file header
        // enables them.
        processadoresCombo.setEnabled(false);
        processadoresCombo.setPreferredSize(new java.awt.Dimension(112, 22));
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
        // Enter in the resources field inserts the task just as the Insert button does, so tasks
        // can be added from the keyboard.
        recursosField.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                int key = evt.getKeyCode();
                if (key == KeyEvent.VK_ENTER && validaCampos()) {
                    insereDados();
                    // transferFocus is the frame's own method, as KeyAdapter is not a component;
                    // it matches the button path in actionPerformed.
                    transferFocus();
                }
            }
        });

        titulo1Label = new JLabel("Task Properties");
        titulo2Label = new JLabel("Tasks");
        titulo3Label = new JLabel("Simulation Properties");

        // Labelled "Configure" until configurou is true, then relabelled "Insert"; actionPerformed
        // picks the action from configurou, not from the label.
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

        //radio buttons
        plotarRadioButton = new JRadioButton("Graph plotting");
        // Plotting is the default; at Start only plotarRadioButton is checked, so both analysis
        // choices open the statistics window.
        plotarRadioButton.setSelected(true);
        plotarRadioButton.addActionListener(this);
        plotarRadioButton.setFocusable(false);

        analisarPontualRadioButton = new JRadioButton("Point-to-point analysis");
        analisarPontualRadioButton.addActionListener(this);
        analisarPontualRadioButton.setFocusable(false);

        analisarFinalRadioButton = new JRadioButton("Termination analysis");
        analisarFinalRadioButton.addActionListener(this);
        analisarFinalRadioButton.setFocusable(false);

        // Each click forwards the new checked state to miopeAlg straight away.
        comVariacaoBox = new JCheckBox("With load variation");
        comVariacaoBox.setFocusable(false);
        comVariacaoBox.setSelected(false);
        comVariacaoBox.addActionListener(this);

        //Configura radioGroup
        radioGroup = new ButtonGroup();
        // The group keeps the three radio buttons mutually exclusive.
        radioGroup.add(plotarRadioButton);
        radioGroup.add(analisarPontualRadioButton);
        radioGroup.add(analisarFinalRadioButton);

        //Configura radioPAinel
        radioPanel = new JPanel(new GridLayout(0, 3));
        radioPanel.add(plotarRadioButton);
        radioPanel.add(analisarPontualRadioButton);
        radioPanel.add(analisarFinalRadioButton);

        //Chama função que monta a GUI
        this.montarGUI();
    }

    /**
     * Monta layout da janela
     */
    private void montarGUI() {

        //----------------------------------
        //Monta painel para entrada de dados
        //----------------------------------
        entradaPainel.setLayout(new RiverLayout(3, 15));
        entradaPainel.setBorder(BorderFactory.createLineBorder(
                Color.darkGray, 1));

        //titulo do painel
        entradaPainel.add(titulo1Label);

        //combobox dos processadores
        entradaPainel.add("br", processadoresLabel);
        entradaPainel.add("tab", processadoresCombo);

        //caixa para nome
        entradaPainel.add("br", nomeLabel);
        entradaPainel.add("tab", nomeField);

        //caixa para carga
        entradaPainel.add("br", cargaLabel);
        entradaPainel.add("tab", cargaField);

        //caixa para deadline
        entradaPainel.add("br", deadlineLabel);
        entradaPainel.add("tab", deadlineField);

        //caixa para recursos
        entradaPainel.add("br", recursosLabel);
        entradaPainel.add("tab", recursosField);

        //botão inserir/configurar
        entradaPainel.add("br", inserirConfigurarButton);

        //----------------------------------
        //Monta painel para dados
        //----------------------------------
        dadosPainel.setLayout(new RiverLayout(5, 5));
        dadosPainel.setBorder(BorderFactory.createLineBorder(
                Color.darkGray, 1));

        //titulo do painel
        dadosPainel.add("br", titulo2Label);

        //textArea para ver as tarefas inseridas
        dadosPainel.add("br vfill hfill", scrollPane);

        //botão abrir arquivo
        dadosPainel.add("br", abrirButton);

        //----------------------------------
        //Monta painel para escolhas
        //----------------------------------
        escolhasPainel.setLayout(new RiverLayout(5, 5));
        escolhasPainel.setBorder(BorderFactory.createLineBorder(
                Color.darkGray, 1));

        //título
        escolhasPainel.add(titulo3Label);

        // The variation checkbox shares its row with the plotting option; the analysis options go
        // on the rows below, at the same tab stop.
        escolhasPainel.add("br", comVariacaoBox);
        escolhasPainel.add("tab", plotarRadioButton);
        escolhasPainel.add(" br tab", analisarFinalRadioButton);
        escolhasPainel.add("br tab", analisarPontualRadioButton);
        escolhasPainel.add("br tab", analisarFinalRadioButton);

        //----------------------------------
        //Monta painel Total
        //----------------------------------
        totalPainel.setLayout(new RiverLayout(5, 5));
        // Input panel and task list side by side, then the simulation choices, then Start and
        // Cancel on the last row.
        totalPainel.add(entradaPainel);
        totalPainel.add("tab", dadosPainel);

        totalPainel.add("br", escolhasPainel);

        totalPainel.add("br", comecarButton);
        totalPainel.add(cancelarButton);

        //----------------------------------
        //Torna interface visível e dá pack
        //----------------------------------
        container.add("vfil hfill", totalPainel);

        // pack sizes the frame from the preferred sizes set in the constructor, such as 700x500
        // for the outer panel.
        this.pack();
        this.setVisible(true);
    }

    /**
     * Escuta os botões
     */
    public void actionPerformed(ActionEvent e) {

        // Closing can be vetoed by a listener; the exception is then dropped and the frame stays
        // open.
        if (e.getSource() == cancelarButton) {
            try {
                this.setClosed(true);
            } catch (PropertyVetoException ex) {
                ex.toString();
            }
        } else if (e.getSource() == inserirConfigurarButton) {
            // The first click configures; once configurou is true the same button validates and
            // inserts a task.
            if (!configurou) {
                configurarAlgoritmo();
            } else if (validaCampos()) {
                insereDados();
                this.transferFocus();
            }

        } else if (e.getSource() == comVariacaoBox) {
            if (comVariacaoBox.isSelected()) {
                miopeAlg.setVariacao(true);
            } else {
                miopeAlg.setVariacao(false);
            }

        } else if (e.getSource() == comecarButton || e.getSource() == abrirButton) {

            // && binds tighter than ||, so this reads (!inseriu && Start) || Open: Open always
            // loads a file, and Start loads one only when no task was inserted yet; otherwise
            // Start runs the algorithm.
            if (!inseriu && e.getSource() == comecarButton || e.getSource() == abrirButton) {
                abrirArquivo();

            } else {
                // Processors reach miopeAlg only here; until Start, tasks live on the Processador
                // objects in processadoresList.
                for (Processador proc : processadoresList) {
                    miopeAlg.addProcessador(proc);
                }

                // The simulation runs before the frame closes, so the results window receives a
                // finished run.
                miopeAlg.comecar();

                try {
                    this.setClosed(true);
                } catch (PropertyVetoException ex) {
                    ex.toString();
                } finally {
                    //Exibir a curva ou os boxes de estatisticas!

                    if (plotarRadioButton.isSelected()) {
                        // Passes the processor list, the generation limit cut to an int, the
                        // label, the algorithm itself and its data string.
                        GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMulti(miopeAlg.getProcessadoresList(), (int) miopeAlg.getLimiteDeGeracao(), "Miopic", miopeAlg, miopeAlg.getDataString()));
                    } else {
                        // The statistics window gets the same data minus the generation limit and
                        // the algorithm object.
                        GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMulti(miopeAlg.getProcessadoresList(), "Miopic", miopeAlg.getDataString()));
                    }
                }

            }

        }
    }

    /**
     * Abre arquivo com descrição do problema (usuário insere arquivo)
     */
    private void abrirArquivo() {
        String linha = null;
        String fieldTemp = null;

        // Only .txt files are offered, since the accept-all filter is switched off.
        FileNameExtensionFilter filter = new FileNameExtensionFilter("VelbeDor input files", "txt");

        //Chama JFileChooser
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        int escolha = fileChooser.showDialog(fileChooser, "Open");
        // Only Cancel returns here; an approved choice goes on to read the selected file.
        if (escolha == JFileChooser.CANCEL_OPTION) {
            return;
        } else {

            //Parse do arquivo inserido
            String caminhoArquivo = fileChooser.getSelectedFile().getPath();
            try {
                BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo));
                //Lê primeira linha
                linha = reader.readLine();
                // A non-numeric or missing first line makes parseInt throw, which reaches the
                // generic catch and its parse error dialog.
                numeroDeProcessadores = Integer.parseInt(linha);

                if (numeroDeProcessadores > 0) {
                    // The processor list and combo are built here even if the window size later
                    // fails the check; the next load or configuration empties the combo first.
                    processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
                    processadoresCombo.removeAllItems(); // names of an earlier load or configuration go

                    String nomeProcessador;

                    // Each of the next N lines is taken whole as a processor name, the same name
                    // in both the list and the combo.
                    for (int i = 0; i < numeroDeProcessadores; i++) {
                        nomeProcessador = reader.readLine();
                        processadoresList.add(new Processador(nomeProcessador));
                        processadoresCombo.addItem(nomeProcessador);
                    }

                    janelaDeMiopia = Integer.parseInt(reader.readLine());

                    // The window must be at least 2; a smaller value throws and gives the parse
                    // error dialog, while the processor list and combo just filled stay as they
                    // are.
                    if (janelaDeMiopia > 1) {
                        miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
                        // A valid header counts as configuration: the button becomes Insert and
                        // the form is enabled, as in configurarAlgoritmo.
                        configurou = true;
                        inserirConfigurarButton.setText("    Insert    ");

                        //ativa componentes
                        processadoresCombo.setEnabled(true);
                        nomeField.setEnabled(true);
                        cargaField.setEnabled(true);
                        deadlineField.setEnabled(true);
                        recursosField.setEnabled(true);

                        linha = reader.readLine();

                        // Every line up to end of file is a task; a line with fewer than five
                        // comma-separated fields makes nextToken throw, which ends the load with
                        // the parse error while the tasks already inserted stay.
                        while (linha != null) {
                            StringTokenizer tokens = new StringTokenizer(linha, ",");

                            //Parse do nome do processador
                            fieldTemp = tokens.nextToken();
                            // The first field has no leading space, while the later ones follow a
                            // comma, so their prefixes are stripped with a leading space.
                            fieldTemp = fieldTemp.replace("Processor = ", "");
                            // On a non-editable combo, a name that is not in the list leaves the
                            // current selection unchanged, so the task goes to the processor that
                            // was already selected.
                            processadoresCombo.setSelectedItem(fieldTemp);

                            //Parse do nome da tarefa
                            fieldTemp = tokens.nextToken();
                            fieldTemp = fieldTemp.replace(" Name = ", "");
                            nomeField.setText(fieldTemp);

                            //Parse da carga da tarefa
                            fieldTemp = tokens.nextToken();
                            fieldTemp = fieldTemp.replace(" Load = ", "");
                            cargaField.setText(fieldTemp);

                            //Parse do deadline da tarefa
                            fieldTemp = tokens.nextToken();
                            fieldTemp = fieldTemp.replace(" Deadline = ", "");
                            deadlineField.setText(fieldTemp);

                            //Parse dos recursos da tarefa
                            fieldTemp = tokens.nextToken();
                            fieldTemp = fieldTemp.replace(" Resources = ", "");
                            recursosField.setText(fieldTemp);

                            //Valida dados inseridos
                            if (validaCampos()) {
                                insereDados();
                            }

                            //Lê próxima linha
                            linha = reader.readLine();
                        }

                    } else {
                        throw new Exception();
                    }
                } else {
                    throw new Exception();
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {//caso n consiga ler o arquivo 
                JOptionPane.showMessageDialog(null, "Error reading file " + caminhoArquivo + "!", "Error", JOptionPane.ERROR_MESSAGE);
            } catch (Exception e) {//Não sabemos fazer o parse
                System.err.println(e);
                JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    /**
     * Verifica se processadores e algoritmo foram devidamente configurados
     * e valida os campos da tarefa
     *
     * @return true se os dados são válidos, false se não são
     */
    private boolean validaCampos() {
        try {
            if (!configurou) {
                JOptionPane.showMessageDialog(null, "Configure the number of processors and the algorithms window size ('Configure' button) and select which processor will execute the task before inserting the task!", "Error!", JOptionPane.ERROR_MESSAGE);
                return false;
            }

            nome = nomeField.getText();
            carga = Float.parseFloat(cargaField.getText());
            deadline = Float.parseFloat(deadlineField.getText());

            //insere recursos 
            String recurs = recursosField.getText();
            // An empty resource field means no resources, whatever an attempt that failed left.
            recursos = null;
            if (!recurs.equals("")) {
                // Resources are split on spaces, and repeated spaces give no empty tokens: "a  B"
                // gives {"a", "B"}.
                StringTokenizer tokens = new StringTokenizer(recurs, " ");
                int numTokens = tokens.countTokens();
                recursos = new String[numTokens];
                for (int i = 0; i < numTokens; i++) {
                    recursos[i] = tokens.nextToken();
                }
            }

            // All three must hold: "A1" with Load 2.5 and Deadline 10 passes, while Load 0 or an
            // empty name fails.
            if (!nome.equals("") && carga > 0 && deadline > 0) {
                return true;
            } else {
                JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Insere uma nova tarefa na lista
     */
    private void insereDados() {
        recursosString = "";
        // The task goes to whichever processor name is selected in the combo at this moment.
        String processadorSelecionado = (String) processadoresCombo.getSelectedItem();
        Processador proc = getProcessadorDoComboBox(processadorSelecionado);

        // Builds the task from the fields that validaCampos has just filled.
        TarefaAperiodica tar = new TarefaAperiodica(nome, carga, deadline, 0, 0);
        if (recursos != null) {
            for (int i = 0; i < recursos.length; i++) {
                if (recursos[i] != null) {
                    // Resources are upper-cased and recorded on both the task and its processor,
                    // so "a b" is shown and stored as "A B".
                    recursosString += recursos[i].toUpperCase() + " ";
                    tar.addRecursos(recursos[i].toUpperCase());
                    proc.addRecursos(recursos[i].toUpperCase());
                }
            }
        }

        textArea.append("(Proc=" + processadorSelecionado + ", Name=" + nome + ", L=" + carga + ", D=" + deadline + ", Res=" + recursosString + ")\n");
        // The task is attached to the processor object, which is handed to miopeAlg only at Start.
        proc.addTarefa(tar);
        numAperiodicas++;
        // The next name is suggested from the count, so the form is ready for the next task.
        nomeField.setText("A" + (numAperiodicas + 1));
        inseriu = true;
        cargaField.setText("");
        deadlineField.setText("");
        recursosField.setText("");
        // Clearing here keeps one task's resources from carrying over into the next.
        recursos = null;
    }

    /**
     * Configura algoritmo a ser utilizado (número de processadores e janela de miopia)
     */
    private void configurarAlgoritmo() {
        try {
            // A cancelled dialog returns null and parseInt(null) throws, so cancelling is handled
            // as bad input.
            numeroDeProcessadores = Integer.parseInt(JOptionPane.showInputDialog("Enter the number of processors:"));

            if (numeroDeProcessadores > 0) {
                processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
                processadoresCombo.removeAllItems(); // names of an earlier load or configuration go

                String nomeProcessador;

                for (int i = 0; i < numeroDeProcessadores; i++) {
                    // Names default to "P1", "P2" and so on; with duplicate names, lookup by name
                    // always finds the first of them.
                    nomeProcessador = JOptionPane.showInputDialog("Enter processor's name " + (i + 1) + ":", "P" + (i + 1));
                    if(nomeProcessador == null) throw new Exception(); // a cancelled dialog, as bad input
                    processadoresList.add(new Processador(nomeProcessador));
                    processadoresCombo.addItem(nomeProcessador);
                }

                janelaDeMiopia = Integer.parseInt(JOptionPane.showInputDialog("Enter Miopic's windows's size:"));

                if (janelaDeMiopia > 1) {
                    miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
                    configurou = true;
                    inserirConfigurarButton.setText("    Insert    ");

                    //ativa componentes
                    processadoresCombo.setEnabled(true);
                    nomeField.setEnabled(true);
                    // The first suggested name is "A1", matching the "A" + (count + 1) scheme of
                    // insereDados.
                    nomeField.setText("A1");
                    cargaField.setEnabled(true);
                    deadlineField.setEnabled(true);
                    recursosField.setEnabled(true);
                } else {
                    throw new Exception();
                }
            } else {
                throw new Exception();
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error!", JOptionPane.ERROR_MESSAGE);
            if (processadoresList != null) {
                processadoresList.clear();
            }
            processadoresCombo.removeAllItems();
        }
    }

    /**
     * Scans processadoresList in order and returns the first processor with exactly this name, or
     * null if none matches.
     */
    private Processador getProcessadorDoComboBox(String nomeProcessador) {
        for (Processador proc : processadoresList) {
            if (proc.getNome().equals(nomeProcessador)) {
                return proc;
            }
        }
        return null;
    }
}
