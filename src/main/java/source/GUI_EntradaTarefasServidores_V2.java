/*
 * Collects periodic and aperiodic task definitions, typed in or loaded from a comma-separated text
 * file, for either a Deferrable Server or a Sporadic Server run. The constructor creates exactly
 * one of the two algorithm objects from the name passed in, builds the widgets, and calls
 * montarGUI to lay them out and show the frame. Each entry goes through validaCampos, which parses
 * the fields into shared instance fields, and then insereDados, which reads those same fields, so
 * a successful validaCampos must come right before each insereDados. actionPerformed routes button
 * and box events, and the Start button opens a file until a task has been inserted. After that it
 * runs the chosen algorithm, closes this frame and opens the result window for the selected mode.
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

/** Essa classe implementa a GUI usada para entrar dados para execucao do algoritmo:
* Deferrable S. ou Sporadic S.. Mantem listas com tarefas periodicas e esporadicas e
* chama a classe requerida de acordo com as opcoes de usuario.<br> */

public class GUI_EntradaTarefasServidores_V2 extends JInternalFrame implements ActionListener {
    //Componentes da GUI
    JTextField nomeField, cargaField, deadlinePeriodoField,
    minChegadaChegadaField, ocorrenciaField;
    JLabel nomeLabel, cargaLabel, deadlinePeriodoLabel,
    minChegadaChegadaLabel, ocorrenciaLabel, espaco, titulo1Label,
    titulo2Label, titulo3Label;
    JButton inserirButton, cancelarButton, concluirButton, abrirButton;
    JRadioButton plotarRadioButton, analisarFinalRadioButton, modoAprendizadoRadioButton,
    modoTesteRadioButton;
    JCheckBox periodicaBox, comVariacaoBox;
    JPanel radioPanel;
    JTextArea textArea;
    JScrollPane scrollPane;
    ButtonGroup radioGroup;
    Container container;
    JPanel totalPainel, entradaPainel, dadosPainel, escolhasPainel;
    //Bases para alguns calculos
    ALG_ServidorDeferencia servidorDeferenciaAlg;
    /**
     * Only one of this field and servidorDeferenciaAlg is created by the constructor; the other
     * stays null, and the null checks in actionPerformed use that to pick which one gets the
     * variation flag.
     */
    ALG_ServidorEsporadico servidorEsporadicoAlg;
    /** Nome da tarefa sendo criada */
    String nome;
    /**
     * Compared only against "Deferrable Server"; any other value makes every branch use the
     * Sporadic Server object.
     */
    String algoritmo; //"Deferrable Server" ou "Sporadic Server"
    /**
     * Becomes true on the first insertion and is never reset here; it switches Start and Load from
     * opening a file to running the simulation.
     */
    boolean inseriu;
    /**
     * Used to build the next default name, e.g. after two periodic tasks the name field shows
     * "P3".
     */
    int numPeriodicas, numAperiodicas;
    /**
     * Scratch values written by validaCampos and read by insereDados; chegada is filled only for
     * periodic tasks and minChegada only for aperiodic ones.
     */
    float carga, deadlinePeriodo, minChegada, chegada;
    /**
     * Null means the aperiodic task has no explicit occurrence instants; it is cleared after every
     * insertion so the next task cannot inherit it.
     */
    float[] ocorrencias;
    /**
     * Space-separated copy of ocorrencias for display; when it is empty, insereDados passes null
     * to the algorithm instead of the array.
     */
    String ocorrenciasString;
    ArrayList<Float> ocorrenciaList;
    /**
     * Simplified copies of every inserted task, in insertion order, handed to the practice and
     * quiz windows.
     */
    ArrayList<TarefaParaComparacao> tarefas;
    ocorrAperiodicasFrame listaX;

    /** Cria uma instancia da classe que eh um JFrame que aceita entrada de dados para
    * calculos requeridos pelo algoritmo Deferrable Server ou Sporadic Server. */
    public GUI_EntradaTarefasServidores_V2(String alg) {
        // Arguments after the title: not resizable, closable, maximizable.
        super ("Task input - "+alg, false, true, true);

        algoritmo = alg;

        // Any name other than "Deferrable Server" creates the Sporadic Server object.
        if (algoritmo.equals("Deferrable Server")) servidorDeferenciaAlg = new ALG_ServidorDeferencia();
        else servidorEsporadicoAlg = new ALG_ServidorEsporadico();

        //Usa o padrao de interface RiverLayout
        container = getContentPane();
        // RiverLayout takes string constraints on add, such as "br" for a new row and "tab" for
        // the next tab stop, as used in montarGUI.
        container.setLayout(new RiverLayout(5,5));

        tarefas = new ArrayList<TarefaParaComparacao>();

        //Instancia os componentes
        textArea = new JTextArea(5,10);
        // Keeping the list out of the focus cycle lets transferFocus move between the input fields
        // only.
        textArea.setFocusable(false); //nao troca o foco para dentro dessa area
        scrollPane = new JScrollPane(textArea);
        scrollPane.setVisible(true);

        textArea.append("\n    To insert data from a file, click the \"Open\" button! \n");

        //Alguns paineis
        totalPainel = new JPanel();
        totalPainel.setPreferredSize(new Dimension(700, 500));
        entradaPainel = new JPanel();
        entradaPainel.setPreferredSize(new Dimension(200, 250));
        dadosPainel = new JPanel();
        dadosPainel.setPreferredSize(new Dimension(450, 250));
        escolhasPainel = new JPanel();
        escolhasPainel.setPreferredSize(new Dimension(655, 150));

        //Instancia os componentes
        nomeLabel = new JLabel("Name");
        nomeLabel.setToolTipText("Task's name is automatically provided ");
        // Starts at "P1" because the periodic box starts selected and no periodic task exists yet.
        nomeField = new JTextField("P1", 8);
        cargaLabel = new JLabel("Load");
        cargaLabel.setToolTipText("Load is an integer in time units ");
        cargaField = new JTextField(8);
        deadlinePeriodoLabel = new JLabel("Period");
        deadlinePeriodoLabel.setToolTipText("For periodic tasks only, in time units, being used as its deadline too ");
        deadlinePeriodoField = new JTextField(8);
        ocorrenciaLabel = new JLabel("Occurrences");
        titulo1Label = new JLabel("Task Properties");
        titulo2Label = new JLabel("Tasks");
        titulo3Label = new JLabel("Simulation Properties");

        ocorrenciaField = new JTextField(8);
        // Disabled at first because the form starts in periodic mode, where occurrences are not
        // read.
        ocorrenciaField.setEnabled(false);
        ocorrenciaField.setToolTipText("Enter with a list of instants separated by spaces, ex.: '2 3.5 5'");
        //Dado para aceitar ENTER para inserir automaticamente
        ocorrenciaField.addKeyListener(new KeyAdapter(){
            // Pressing ENTER here works like the Insert button.
            public void keyPressed(KeyEvent evt) {
                int key = evt.getKeyCode();

                if (key == KeyEvent.VK_ENTER) {
                    // validaCampos must succeed first because insereDados reads the fields it
                    // fills; on failure nothing is inserted and the error dialog has already been
                    // shown.
                    if (validaCampos()) {
                        insereDados();
                        transferFocus();
                    }
                }
            } });

        minChegadaChegadaLabel = new JLabel("Arrival");
        minChegadaChegadaLabel.setToolTipText("First task occurrence, usually 0 ");
        minChegadaChegadaField = new JTextField(8);
        //Dado para aceitar ENTER para inserir automaticamente
        minChegadaChegadaField.addKeyListener(new KeyAdapter(){
            // ENTER in the arrival field also inserts, so a periodic task can be entered without
            // the mouse.
            public void keyPressed(KeyEvent evt) {
                int key = evt.getKeyCode();

                if (key == KeyEvent.VK_ENTER) {
                    if (validaCampos()) {
                        insereDados();
                        transferFocus();
                    }

                }
            } });

        inserirButton = new JButton("  Insert  ");
        inserirButton.addActionListener(this);
        // Buttons and boxes are kept out of the focus cycle so the keyboard moves only through the
        // text fields.
        inserirButton.setFocusable(false);

        cancelarButton = new JButton("Close");
        cancelarButton.addActionListener(this);
        cancelarButton.setFocusable(false);

        abrirButton = new JButton("Load tasks from a file");
        abrirButton.addActionListener(this);
        abrirButton.setFocusable(false);

        concluirButton = new JButton("Start");
        concluirButton.addActionListener(this);
        concluirButton.setFocusable(false);
    
        plotarRadioButton = new JRadioButton("Graph plotting");
        plotarRadioButton.setToolTipText("Just shows the schedule using Rate Monotonic ");
        // Plotting is the default, so the final else in actionPerformed (statistics) runs only
        // when Statistics is chosen.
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
        // Its state is forwarded to the algorithm object in actionPerformed, not read when the run
        // starts.
        comVariacaoBox.addActionListener(this);

        //Agrupa os Radio Buttons para uso apenas de um de cada vez
        radioGroup = new ButtonGroup();
        radioGroup.add(plotarRadioButton);
        radioGroup.add(analisarFinalRadioButton);
        radioGroup.add(modoAprendizadoRadioButton);
        radioGroup.add(modoTesteRadioButton);

        //Deixa 4 Radio Buttons lado a lado
        radioPanel = new JPanel(new GridLayout(0,5));
        radioPanel.add(plotarRadioButton);
        radioPanel.add(analisarFinalRadioButton);
        radioPanel.add(modoAprendizadoRadioButton);
        radioPanel.add(modoTesteRadioButton);

        //Simples espacador entre Radio Buttons
        espaco = new JLabel("");

        //Monta a interface
        montarGUI();
    }

    /** Conjuga todos os componentes que compoe a interface do usuario */
    private void montarGUI() {
        // Rows of label and field, with the labels at the row start ("br") and the fields at a tab
        // stop so they line up.
        entradaPainel.setLayout(new RiverLayout(5,15));
        entradaPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
        entradaPainel.add(titulo1Label);
        entradaPainel.add("br", nomeLabel);
        entradaPainel.add("tab", nomeField);
        entradaPainel.add("br", cargaLabel);
        entradaPainel.add("tab", cargaField);
        entradaPainel.add("br", deadlinePeriodoLabel);
        entradaPainel.add("tab", deadlinePeriodoField);
        entradaPainel.add("br", minChegadaChegadaLabel);
        entradaPainel.add("tab", minChegadaChegadaField);
        entradaPainel.add("br", ocorrenciaLabel);
        entradaPainel.add("tab", ocorrenciaField);
        entradaPainel.add("br", inserirButton);

        dadosPainel.setLayout(new RiverLayout(5,5));
        dadosPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
        dadosPainel.add("br", titulo2Label);
        // The scroll pane fills the panel both ways, so the task list takes whatever space
        // remains.
        dadosPainel.add("br vfill hfill", scrollPane);
        dadosPainel.add("br", abrirButton);

        escolhasPainel.setLayout(new RiverLayout(5,5));
        escolhasPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
        escolhasPainel.add(titulo3Label);
        escolhasPainel.add("br", comVariacaoBox);
        escolhasPainel.add("tab", plotarRadioButton);
        escolhasPainel.add("br", periodicaBox);
        escolhasPainel.add("tab", analisarFinalRadioButton);
        escolhasPainel.add("br tab", modoTesteRadioButton);
        escolhasPainel.add("br tab", modoAprendizadoRadioButton);

		totalPainel.setLayout(new RiverLayout(5,5));
		totalPainel.add(entradaPainel);
		totalPainel.add("tab", dadosPainel);
		totalPainel.add("br", escolhasPainel);
		totalPainel.add("br", concluirButton);
		totalPainel.add(cancelarButton);

		container.add("vfil hfill", totalPainel);

        // The constructor ends with the frame already sized and visible.
        pack();
        setVisible(true);
    }

    /** Age de acordo com o evento que ocorre na interface */
    public void actionPerformed(ActionEvent e) {
        // A vetoed close is swallowed and the frame stays open.
        if (e.getSource() == cancelarButton) {
            try { setClosed(true); }
            catch (PropertyVetoException ex) { ex.toString(); }
        }
        else if (e.getSource() == inserirButton) {
            if (validaCampos()) {
                insereDados();
                // Moves focus to the next component in the frame's focus cycle.
                transferFocus();
            }

        }
        else if (e.getSource() == periodicaBox) { //O box "Periodic Task" foi clicado
            // Toggling resets the name to the next free number of the chosen kind; values already
            // typed in the other fields are kept.
            if (periodicaBox.isSelected()) {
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
        else if (e.getSource() == comVariacaoBox) { //O box "With load variation" foi clicado
            // The flag goes straight to whichever algorithm object exists.
            if (comVariacaoBox.isSelected()) {
                if (servidorDeferenciaAlg != null) { //Deferrable Server
                    servidorDeferenciaAlg.setVariacao(true); }
                else servidorEsporadicoAlg.setVariacao(true); //Sporadic Server
            } else {
                    if (servidorDeferenciaAlg != null) //Deferrable Server
                        servidorDeferenciaAlg.setVariacao(false);
                    else servidorEsporadicoAlg.setVariacao(false); //Sporadic Server
            }
        }
        else if ((e.getSource() == concluirButton) || (e.getSource() == abrirButton)) { //O botao "Start" ou "Load tasks from a file" foi clicado
            // Start and Load share this branch, checked in this order: with tasks inserted but
            // none aperiodic it refuses; with nothing inserted it opens a file; otherwise it runs.
            // For example, after only P1 Start shows the error, and after P1 and A1 it runs.
            if ((numAperiodicas == 0) && (inseriu)) {
                JOptionPane.showMessageDialog(null, "Insert at least one aperiodic task or use Rate Monotonic instead.", "Error!", JOptionPane.INFORMATION_MESSAGE);
            }
            else if (!inseriu) abrirArquivo();
            else //Validar as condicoes para execucao da simulacao
                if (algoritmo.equals("Deferrable Server")) { //Deferrable Server
                    // The run happens before the frame closes; the schedule returned by the next
                    // call is discarded here and requested again for the practice and quiz
                    // windows.
                    servidorDeferenciaAlg.comecar();
                    servidorDeferenciaAlg.getEscalonamentoComparacao();

                    // The result window is opened in finally, so it appears even if the close is
                    // vetoed.
                    try { setClosed(true); }
                    catch (PropertyVetoException ex) { ex.toString();
                    } finally {
                        // The modes are checked in this order: practice, quiz, plot, then
                        // statistics as the remaining choice; the ButtonGroup keeps exactly one
                        // selected.
                        if (modoAprendizadoRadioButton.isSelected())
                            GUI_DesktopView.CriarJInternalFrame(new GUI_ModoAprendizado(servidorDeferenciaAlg.getEscalonamentoComparacao(), servidorDeferenciaAlg.getLimiteDeGeracao(), tarefas,"Deferrable Server"));
                        else if (modoTesteRadioButton.isSelected())
                            GUI_DesktopView.CriarJInternalFrame(new GUI_ModoTeste(servidorDeferenciaAlg.getEscalonamentoComparacao(), servidorDeferenciaAlg.getLimiteDeGeracao(), tarefas,"Deferrable Server"));
                        else
                            if (plotarRadioButton.isSelected())
                                GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMono(Utilitarios.prepararTarefasParaOGrafico(servidorDeferenciaAlg.getTarefasList()), (int) servidorDeferenciaAlg.getLimiteDeGeracao(), "Deferrable Server", servidorDeferenciaAlg, servidorDeferenciaAlg.getDataString()));
                            else //Escolhido analisarFinalRadioButton
                                
                                GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono(servidorDeferenciaAlg.getTarefasList(),"Deferrable Server", servidorDeferenciaAlg.getDataString()));
                    }

                }
                else { //Sporadic Server
                    // Same sequence as the Deferrable Server branch, using the Sporadic Server
                    // object.
                    servidorEsporadicoAlg.comecar();
                    servidorEsporadicoAlg.getEscalonamentoComparacao();

                    try { setClosed(true); }
                    catch (PropertyVetoException ex) { ex.toString(); 
                    } finally {
                        if (modoAprendizadoRadioButton.isSelected())
                            GUI_DesktopView.CriarJInternalFrame(new GUI_ModoAprendizado(servidorEsporadicoAlg.getEscalonamentoComparacao(), servidorEsporadicoAlg.getLimiteDeGeracao(), tarefas,"Sporadic Server"));
                        else if (modoTesteRadioButton.isSelected())
                            GUI_DesktopView.CriarJInternalFrame(new GUI_ModoTeste(servidorEsporadicoAlg.getEscalonamentoComparacao(), servidorEsporadicoAlg.getLimiteDeGeracao(), tarefas,"Sporadic Server"));
                        else
                            if (plotarRadioButton.isSelected())
                                GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMono(Utilitarios.prepararTarefasParaOGrafico(servidorEsporadicoAlg.getTarefasList()), (int) servidorEsporadicoAlg.getLimiteDeGeracao(), "Sporadic Server", servidorEsporadicoAlg, servidorEsporadicoAlg.getDataString()));
                            else //Escolhido analisarFinalRadioButton
                                GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono(servidorEsporadicoAlg.getTarefasList(),"Sporadic Server", servidorEsporadicoAlg.getDataString()));
                    }
                    
                }
        }
        else if ((e.getSource() == plotarRadioButton) || (e.getSource() == analisarFinalRadioButton) || (e.getSource() == modoAprendizadoRadioButton) || (e.getSource() == modoTesteRadioButton)) {
        // Practice and Quiz modes do not allow load variation, so the box is unchecked and
        // disabled, and the algorithm's variation is reset as the box's own action would.
        if ((e.getSource() == modoAprendizadoRadioButton) || (e.getSource() == modoTesteRadioButton)) {
                comVariacaoBox.setEnabled(false);
                comVariacaoBox.setSelected(false);
                if (servidorDeferenciaAlg != null) servidorDeferenciaAlg.setVariacao(false);
                else servidorEsporadicoAlg.setVariacao(false);
        }
        else if ((e.getSource() == plotarRadioButton) || (e.getSource() == analisarFinalRadioButton)) {
                // Plot and Statistics enable the box again but leave it unchecked, so variation
                // stays off until it is ticked again.
                comVariacaoBox.setEnabled(true);
        }
        }
    }

    /** Abre um arquivo em formato texto que contem os dados das tarefas a serem executadas <br> */
    private void abrirArquivo() {
        // Each line of the file describes one task and is fed through the same validate-and-insert
        // path as manual entry.
        String linha = null;
        String fieldTemp = null;
        /** Filtra arquivos que serao visiveis na GUI */
        FileNameExtensionFilter filter = new FileNameExtensionFilter("VelbeDor input files", "txt");

        /** Filtra arquivos que serao visiveis na GUI */
        JFileChooser fileChooser = new JFileChooser();
        // With the accept-all filter removed, the chooser lists only .txt files.
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setAcceptAllFileFilterUsed(false);

        /** Evento que leva a janela de abrir arquivos */
        int escolha = fileChooser.showDialog(fileChooser, "Open");
        // Cancel returns without touching the form.
        if (escolha == JFileChooser.CANCEL_OPTION) { return; }

        String caminhoArquivo=fileChooser.getSelectedFile().getPath();

        try {
            // Read line by line until readLine returns null at end of file.
            BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo));

            linha = reader.readLine(); //Tenta ler o primeiro registro

            StringTokenizer tokens;

            // A periodic line looks like "Name = P1, Load = 2, Period = 5, Deadline = 5, Arrival =
            // 0"; splitting on commas leaves the label text, including its leading space, in each
            // token.
            while (linha != null) {
                tokens = new StringTokenizer(linha, ",");
                fieldTemp = tokens.nextToken(); //Obtem o nome da tarefa
                // The prefix is stripped by exact text match; if the spelling or spacing differs,
                // the label stays in the field and the later parse rejects the line.
                fieldTemp = fieldTemp.replace("Name = ", "");
                nomeField.setText(fieldTemp);

                fieldTemp = tokens.nextToken(); //Obtem a carga
                fieldTemp = fieldTemp.replace(" Load = ", "");
                cargaField.setText(fieldTemp);

                // Counts only the tokens left after name and load. For the periodic example above,
                // 3 remain.
                int numTokens = tokens.countTokens();

                // Exactly three remaining tokens selects periodic. Any other count selects
                // aperiodic, and fewer than three makes nextToken throw, which ends the load with
                // the parse error dialog.
                if (numTokens == 3) { //Obteve um conjunto de dados de uma periodica
                    periodicaBox.setSelected(true);
                    deadlinePeriodoLabel.setText("Period");
                    minChegadaChegadaLabel.setText("Arrival");
                    ocorrenciaField.setEnabled(false);

                    fieldTemp = tokens.nextToken(); //Obtem o periodo
                    fieldTemp = fieldTemp.replace(" Period = ", "");
                    deadlinePeriodoField.setText(fieldTemp);

                    // The deadline token is skipped because the period also serves as the
                    // deadline.
                    fieldTemp = tokens.nextToken(); //Obtem o deadline igual ao periodo
                    fieldTemp = tokens.nextToken(); //Obtem a chegada
                    fieldTemp = fieldTemp.replace(" Arrival = ", "");
                    minChegadaChegadaField.setText(fieldTemp);
                }
                else { //Obteve um conjunto de dados de uma aperiodica
                    // Aperiodic lines supply deadline, minimum inter-arrival and one more field,
                    // then occurrences when exactly four tokens remain. Example: "Name = A1, Load
                    // = 1, Deadline = 10, Min. Inter. arriv. = 4, X, Occurrences = 2 3.5".
                    periodicaBox.setSelected(false);
                    deadlinePeriodoLabel.setText("Deadline");
                    minChegadaChegadaLabel.setText("Min. Arriv.");
                    ocorrenciaField.setEnabled(true);
                    minChegadaChegadaField.setEnabled(true);

                    fieldTemp = tokens.nextToken(); //Obtem o deadline
                    fieldTemp = fieldTemp.replace(" Deadline = ", "");
                    deadlinePeriodoField.setText(fieldTemp);

                    fieldTemp = tokens.nextToken(); //Obtem o minimo tempo entre chegadas
                    fieldTemp = fieldTemp.replace(" Min. Inter. arriv. = ", "");
                    minChegadaChegadaField.setText(fieldTemp);

                    // This token is read only to move past it; its value is not used.
                    fieldTemp = tokens.nextToken(); //Descarta o campo seguinte
                    if (numTokens == 4) {
                        fieldTemp = tokens.nextToken(); //Obtem as ocorrencias
                        fieldTemp = fieldTemp.replace(" Occurrences = ", "");
                        ocorrenciaField.setText(fieldTemp);
                    }
                }

                // A line that fails validation shows the error dialog and is skipped, while
                // reading continues with the next line; earlier lines stay inserted.
                if (validaCampos()) insereDados(); //Adiciona os valores dos campos

                linha = reader.readLine();
            }


        } catch (FileNotFoundException e) {
        } catch(IOException e) {
            // Tasks already inserted from earlier lines remain in the lists.
            JOptionPane.showMessageDialog(null, "Error reading file " + caminhoArquivo+ "!", "Error", JOptionPane.ERROR_MESSAGE);
        } catch(Exception e) {
            // Catches token shortages and other runtime failures while parsing; lines inserted
            // before the failure are kept.
            JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Verificar se os dados digitados sao validos
    * @return Retorna verdadeiro se os dados sao validos */
    private boolean validaCampos() {
    // Fills nome, carga, deadlinePeriodo, chegada or minChegada, and ocorrencias as side effects;
    // insereDados depends on these values.
    String ocors = null;

    try {
        // Fields are parsed in this order, so the first unparsable number stops the check; any
        // NumberFormatException, including one from load or deadline, gets the occurrence-list
        // message below.
        nome = nomeField.getText();
        carga = Float.parseFloat(cargaField.getText());
        deadlinePeriodo = Float.parseFloat(deadlinePeriodoField.getText());
        ocors = ocorrenciaField.getText();

        // Unchecked box means an aperiodic task, whose arrival field holds the minimum time
        // between arrivals.
        if (!periodicaBox.isSelected()) {
            minChegada = Float.parseFloat(minChegadaChegadaField.getText());

            // The occurrence list is parsed only when the field is not empty; an empty field
            // means none, whatever a refused entry left.
            ocorrencias = null;
            if (!ocors.equals("")) {
                StringTokenizer tokens = new StringTokenizer(ocors, " ");

                // For "2 3.5 5" this gives three tokens and the array {2.0, 3.5, 5.0}; runs of
                // spaces yield no empty tokens.
                int numTokens = tokens.countTokens();
                ocorrencias = new float[numTokens]; //ocorrencias de tarefas esporadicas
                for (int i=0; i<numTokens; i++) {
                    ocorrencias[i] = Float.parseFloat(tokens.nextToken());
                    // A negative instant is rejected through the generic handler with the
                    // "Incorrect values" message.
                    if (ocorrencias[i]<0) throw new Exception();
                }
            }

            // Written as negated comparisons so that a parsed "NaN" also fails, since every
            // comparison with NaN is false. Zero load or deadline is rejected, while a minimum
            // inter-arrival of 0 is accepted.
            if ((nome.equals("")) || !(carga>0) || !(deadlinePeriodo>0) || !(minChegada>=0)) {
                JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
                return false; //Dados incorretos
                }
        } else { //Uma tarefa periodica sendo cadastrada, sem aperiodicas
            // Periodic path: the arrival goes to chegada, and minChegada and ocorrencias are left
            // as they were.
            chegada = Float.parseFloat(minChegadaChegadaField.getText());

            // Same limits as the aperiodic case: non-empty name, positive load and period, and an
            // arrival of zero or more.
            if ((nome.equals("")) || !(carga>0) || !(deadlinePeriodo>0) || !(chegada>=0)) {
                JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error..", JOptionPane.ERROR_MESSAGE);
                return false; //Dados incorretos
                }
        }
    }
    catch (NumberFormatException ex) {
        // Returning false leaves the fields as typed so the user can correct them.
        JOptionPane.showMessageDialog(null, "Incorrect values in the occurrence list, use \"spaces\" to separate occurrence values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
        return false; //Dados incorretos
    }
    catch (Exception ex) {
        JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
        // The exception text goes to standard output in addition to the dialog.
        System.out.println(ex.toString());
        return false; //Dados incorretos
    }

    // Only reached when every field parsed and passed the range checks for the selected kind.
    return true;
    }

    /** Insere os dados das tarefas em listas e arrays. As tarefas sao copiadas para dentro de listas
    * especificas para que os algoritmos possam consulta-las durante o escalonamento */
    private void insereDados() {

        // Precondition: validaCampos returned true just before, with the periodic box in the same
        // state.
        if (!periodicaBox.isSelected()) {
        // Rebuilt for every aperiodic task; e.g. {2.0, 3.5} becomes "2.0 3.5 ", with a trailing
        // space.
        this.ocorrenciasString = ""; //para usar a funcao append

        if (ocorrencias!= null) for (int i=0; i<ocorrencias.length; i++)
            this.ocorrenciasString = ocorrenciasString + ocorrencias[i] + " ";

        //Eh aperiodica
        TarefaParaComparacao tarx = new TarefaParaComparacao(nome, minChegada, 0.0f, carga);
        // The comparison copy gets minChegada where periodic tasks get their arrival, with the
        // same load.
        tarefas.add(tarx);
        // Example output: "(A1, L=1.0, D=10.0, MinArr=4.0, Oc=2.0 3.5 ) A"; the trailing letter
        // marks the kind.
        textArea.append("("+nome+", L="+carga+", D="+deadlinePeriodo+", MinArr="+minChegada+", Oc="+ocorrenciasString+") A\n"); //Insere a lista de ocorrencias separadas por espaco para mostrar

        if (algoritmo.equals("Deferrable Server")) {
            // An empty occurrence string happens exactly when ocorrencias is null or has no
            // elements, and then null is passed.
            if (!this.ocorrenciasString.equals(""))
                servidorDeferenciaAlg.inserirTarefaAperiodica(new TarefaAperiodica(nome, carga, deadlinePeriodo, minChegada, 0.0f), ocorrencias);
            else servidorDeferenciaAlg.inserirTarefaAperiodica(new TarefaAperiodica(nome, carga, deadlinePeriodo, minChegada, 0.0f), null);
        }
        else { //Eh Sporadic Server
            if (!this.ocorrenciasString.equals(""))
                servidorEsporadicoAlg.inserirTarefaAperiodica(new TarefaAperiodica(nome, carga, deadlinePeriodo, minChegada, 0.0f), ocorrencias);
            else servidorEsporadicoAlg.inserirTarefaAperiodica(new TarefaAperiodica(nome, carga, deadlinePeriodo, minChegada, 0.0f), null);
        }

        // The counter grows only after a successful insertion, so the next default name skips no
        // numbers.
        numAperiodicas++;
        nomeField.setText("A"+(numAperiodicas+1));

        }
        else { //Eh periodica

            TarefaParaComparacao tarx = new TarefaParaComparacao(nome, chegada, 0.0f, carga);
            tarefas.add(tarx);
            // Periodic entries end with "P" in the list, and their deadline column is labelled as
            // the period.
            textArea.append("("+nome+", L="+carga+", P="+deadlinePeriodo+", Arr="+chegada+") P\n");
            
            if (algoritmo.equals("Deferrable Server"))
                servidorDeferenciaAlg.inserirTarefaPeriodica(new TarefaPeriodica(nome, carga, deadlinePeriodo, chegada));
            else servidorEsporadicoAlg.inserirTarefaPeriodica(new TarefaPeriodica(nome, carga, deadlinePeriodo, chegada));

            // The box stays checked, so the next entry is also periodic unless the user changes
            // it.
            numPeriodicas++;
            nomeField.setText("P"+(numPeriodicas+1));
        }

        // Start is re-enabled and relabelled after every insertion.
        concluirButton.setEnabled(true);
        concluirButton.setText("Start");
        // From now on Start and Load run the simulation instead of opening a file.
        inseriu = true;

        // The name field is not cleared because it already holds the next default name.
        cargaField.setText("");
        deadlinePeriodoField.setText("");
        minChegadaChegadaField.setText("");
        ocorrenciaField.setText("");

        // Reset so that a following aperiodic entry with an empty occurrence field sends null.
        ocorrencias = null;
    }
}
