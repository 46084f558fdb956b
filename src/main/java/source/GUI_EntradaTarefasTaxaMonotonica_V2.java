/*
 * Collects periodic tasks for a rate-monotonic simulation, either typed into the form or read line
 * by line from a text file, and hands each valid one to an ALG_TaxaMonotonica instance while also
 * keeping a parallel TarefaParaComparacao list. Both input paths call validaCampos, which parses
 * the text fields into the shared fields nome, carga, periodo and chegada, and then insereDados,
 * which reads them back, so a successful validaCampos must come right before each insert. Start
 * runs the algorithm, closes this frame and opens one result window picked by the selected radio
 * button.
 */
package source;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class GUI_EntradaTarefasTaxaMonotonica_V2 extends JInternalFrame implements ActionListener {

    Container container;
    JPanel totalPainel, entradaPainel, dadosPainel, escolhasPainel;
    JLabel nomeLabel, cargaLabel, periodoLabel, chegadaLabel, titulo1Label, titulo2Label, titulo3Label;
    JTextField nomeTextField, cargaTextField, periodoTextField, chegadaTextField;
    JButton adicionaButton, removeButton, limparButton, abrirButton, comecarButton, closeButton;
    ALG_TaxaMonotonica taxaMonotonicaAlg;
    JTextArea textArea;
    JScrollPane scrollPane;
    JCheckBox comVariacaoBox;
    JRadioButton plotarRadioButton, modoAprendizadoRadioButton, modoTesteRadioButton, estatisticaRadioButton;
    ButtonGroup radioGroup;
    String nome;
    boolean variacao, inseriu;
    /**
     * Last values parsed by validaCampos; insereDados builds both task objects from them, so they
     * only hold a usable task after validation returned true.
     */
    float carga, periodo, chegada;
    /**
     * Count of inserted tasks, used by insereDados to suggest the next name, so after the second
     * insert the name field shows T3.
     */
    int numPeriodicas;
    /**
     * Mirrors every task given to the algorithm, in insertion order, and is passed to the practice
     * and quiz windows instead of the algorithm's own list.
     */
    ArrayList<TarefaParaComparacao> tarefas = new ArrayList<>();


    public GUI_EntradaTarefasTaxaMonotonica_V2() {
        // Title, then not resizable, closable and maximizable.
        super("Task input - Rate Monotonic", false, true, true);
        taxaMonotonicaAlg = new ALG_TaxaMonotonica();
        container = getContentPane();
        container.setLayout(new RiverLayout(5, 5));
        textArea = new JTextArea(5, 10);
        // Unfocusable so the user cannot type into the list; its text changes only through appends
        // and the clear action.
        textArea.setFocusable(false);
        scrollPane = new JScrollPane(textArea);
        scrollPane.setVisible(true);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        textArea.append("\n    To insert data from a file, click the \"Load tasks from a file\" button! \n");
        totalPainel = new JPanel();
        totalPainel.setPreferredSize(new Dimension(700, 500));
        entradaPainel = new JPanel();
        entradaPainel.setPreferredSize(new Dimension(200, 250));
        dadosPainel = new JPanel();
        dadosPainel.setPreferredSize(new Dimension(450, 250));
        escolhasPainel = new JPanel();
        escolhasPainel.setPreferredSize(new Dimension(655, 150));
        nomeLabel = new JLabel("Name");
        nomeLabel.setToolTipText("Task's name is automatically provided ");
        cargaLabel = new JLabel("Load");
        periodoLabel = new JLabel("Period");
        chegadaLabel = new JLabel("Arrival");
        titulo1Label = new JLabel("Task Properties");
        titulo2Label = new JLabel("Tasks");
        titulo3Label = new JLabel("Simulation Properties");
        nomeTextField = new JTextField("T1", 5);
        nomeTextField.addActionListener(this);
        cargaTextField = new JTextField(10);
        cargaTextField.addActionListener(this);
        periodoTextField = new JTextField(10);
        periodoTextField.addActionListener(this);
        chegadaTextField = new JTextField(10);
        chegadaTextField.addActionListener(this);
        adicionaButton = new JButton("Insert");
        adicionaButton.addActionListener(this);
        removeButton = new JButton("Remove");
        removeButton.addActionListener(this);
        limparButton = new JButton("Clear tasks");
        limparButton.addActionListener(this);
        abrirButton = new JButton("Load tasks from file");
        abrirButton.addActionListener(this);
        comecarButton = new JButton("Start");
        comecarButton.addActionListener(this);
        closeButton = new JButton("Close");
        closeButton.addActionListener(this);
        comVariacaoBox = new JCheckBox("With load variation");
        comVariacaoBox.setFocusable(false);
        comVariacaoBox.setSelected(false);
        comVariacaoBox.addActionListener(this);
        estatisticaRadioButton = new JRadioButton("Statistics");
        estatisticaRadioButton.setFocusable(false);
        estatisticaRadioButton.setSelected(true);
        estatisticaRadioButton.addActionListener(this);
        plotarRadioButton = new JRadioButton("Graph plotting");
        plotarRadioButton.setFocusable(false);
        plotarRadioButton.setSelected(true);
        plotarRadioButton.addActionListener(this);
        modoAprendizadoRadioButton = new JRadioButton("Practice Mode");
        modoAprendizadoRadioButton.setFocusable(false);
        modoAprendizadoRadioButton.addActionListener(this);
        modoTesteRadioButton = new JRadioButton("Quizz Mode");
        modoTesteRadioButton.setFocusable(false);
        modoTesteRadioButton.addActionListener(this);
        radioGroup = new ButtonGroup();
        radioGroup.add(plotarRadioButton);
        radioGroup.add(modoAprendizadoRadioButton);
        radioGroup.add(modoTesteRadioButton);
        // Both Statistics and Graph plotting were set selected above; ButtonGroup keeps the first
        // selected button it receives and deselects later ones, so Graph plotting, added first, is
        // the default and Statistics ends up unselected.
        radioGroup.add(estatisticaRadioButton);
        // montarGUI packs and shows the frame, so it runs last, after every component exists and
        // has its listener.
        montarGUI();
    }

    private void montarGUI() {
        entradaPainel.setLayout(new RiverLayout(10, 20));
        entradaPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
        entradaPainel.add(titulo1Label);
        // In RiverLayout, "br" starts a new row and "tab" aligns the component to the next tab
        // stop, giving a label column and a field column.
        entradaPainel.add("br", nomeLabel);
        entradaPainel.add("tab", nomeTextField);
        entradaPainel.add("br", cargaLabel);
        entradaPainel.add("tab", cargaTextField);
        entradaPainel.add("br", periodoLabel);
        entradaPainel.add("tab", periodoTextField);
        entradaPainel.add("br", chegadaLabel);
        entradaPainel.add("tab", chegadaTextField);
        entradaPainel.add("br", adicionaButton);
        dadosPainel.setLayout(new RiverLayout(5, 5));
        dadosPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
        dadosPainel.add("br", titulo2Label);
        dadosPainel.add("br vfill hfill", scrollPane);
        dadosPainel.add("br", abrirButton);
        escolhasPainel.setLayout(new RiverLayout(5, 5));
        escolhasPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
        escolhasPainel.add(titulo3Label);
        escolhasPainel.add("br", comVariacaoBox);
        escolhasPainel.add("tab", plotarRadioButton);
        escolhasPainel.add("br tab", estatisticaRadioButton);
        escolhasPainel.add("br tab", modoTesteRadioButton);
        escolhasPainel.add("br tab", modoAprendizadoRadioButton);
        totalPainel.setLayout(new RiverLayout(5, 5));
        totalPainel.add(entradaPainel);
        totalPainel.add("tab", dadosPainel);
        totalPainel.add("br", escolhasPainel);
        totalPainel.add("br", comecarButton);
        totalPainel.add(closeButton);
        container.add("vfil hfill", totalPainel);
        // pack sizes the frame from the panels' preferred sizes before it is shown.
        this.pack();
        this.setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == adicionaButton) {
            // Only valid input is inserted; transferFocus then moves keyboard focus on from the
            // Insert button.
            if (validaCampos()) {
                insereDados();
                transferFocus();
            }
        }
        else if (e.getSource() == abrirButton) {
            abrirArquivo();
        }
        else if (e.getSource() == comecarButton) {
            System.out.println();
            // The algorithm runs on every task inserted so far before this frame closes, so the
            // result windows below read its finished state.
            taxaMonotonicaAlg.comecar();
            try {
                this.setClosed(true);
            }
            catch (PropertyVetoException ex) {
                ex.toString();
            }
            finally {
                // Being in the finally block, the result window opens even when closing this frame
                // is vetoed.
                if (plotarRadioButton.isSelected()) {
                    // The graph takes the algorithm's task list converted by Utilitarios and the
                    // generation limit cast to int, while the other windows receive the limit
                    // uncast.
                    GUI_DesktopView
                            .CriarJInternalFrame(new GUI_GraficoMono(
                                    Utilitarios
                                            .prepararTarefasParaOGrafico(taxaMonotonicaAlg
                                                    .getTarefasList()),
                                    (int) taxaMonotonicaAlg
                                            .getLimiteDeGeracao(),
                                    "Rate Monotonic", taxaMonotonicaAlg,
                                    taxaMonotonicaAlg.getDataString()));
                }
                else if (modoAprendizadoRadioButton.isSelected()) {
                    // Practice and quiz windows get the algorithm's comparison schedule plus the
                    // tarefas list built in insereDados.
                    GUI_DesktopView
                            .CriarJInternalFrame(new GUI_ModoAprendizado(
                                    taxaMonotonicaAlg
                                            .getEscalonamentoComparacao(),
                                    taxaMonotonicaAlg.getLimiteDeGeracao(),
                                    tarefas,
                                    "Rate Monotonic"));
                }
                else if (modoTesteRadioButton.isSelected()) {
                    GUI_DesktopView
                            .CriarJInternalFrame(new GUI_ModoTeste(
                                    taxaMonotonicaAlg
                                            .getEscalonamentoComparacao(),
                                    taxaMonotonicaAlg.getLimiteDeGeracao(),
                                    tarefas,
                                    "Rate Monotonic"));
                }
                else if (estatisticaRadioButton.isSelected()) {
                    GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono(taxaMonotonicaAlg
                            .getTarefasList(), "Rate Monotonic", taxaMonotonicaAlg
                            .getDataString()));
                }
            }

        }
        else if (e.getSource() == comVariacaoBox) {
            // Copies the checkbox state into the algorithm each time it is toggled, so the state
            // in force when Start is pressed is the one used.
            if (comVariacaoBox.isSelected()) {
                taxaMonotonicaAlg.setVariacao(true);
            }
            else {
                taxaMonotonicaAlg.setVariacao(false);
            }

        }
        else if ((e.getSource() == modoAprendizadoRadioButton)
                || (e.getSource() == modoTesteRadioButton)) {
            // Practice and quiz modes run without load variation: the box is unticked and locked,
            // and the algorithm is told directly, because setSelected does not fire an ActionEvent
            // that would reach the branch above.
            comVariacaoBox.setEnabled(false);
            comVariacaoBox.setSelected(false);
            taxaMonotonicaAlg.setVariacao(false);

        }
        else if ((e.getSource() == plotarRadioButton)
                || (e.getSource() == estatisticaRadioButton)) {
            // Re-enables the box but leaves it unticked, so variation stays off until the user
            // ticks it again.
            comVariacaoBox.setEnabled(true);
        }
        else if (e.getSource() == removeButton) {
            // Clears all four input fields, including the suggested name.
            nomeTextField.setText("");
            cargaTextField.setText("");
            periodoTextField.setText("");
            chegadaTextField.setText("");
        }
        else if (e.getSource() == limparButton) {
            // Resets only the displayed list; tasks already passed to the algorithm and stored in
            // tarefas stay.
            textArea
                    .setText("\n    To insert data from a file, click the Load tasks from a file button! \n");
        }
        else if (e.getSource() == closeButton) {
            try {
                this.setClosed(true);
            }
            catch (PropertyVetoException ex) {
                ex.toString();
            }
        }
    }

    private void abrirArquivo() {
        String linha = null, fieldTemp = null;
        // Only files ending in txt are listed, since the all-files filter is turned off below.
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "VelbeDor input files", "txt");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        int escolha = fileChooser.showDialog(fileChooser, "Open");
        // Cancel returns before anything in the form changes.
        if (escolha == JFileChooser.CANCEL_OPTION) {
            return;
        }

        String caminhoArquivo = fileChooser.getSelectedFile().getPath();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(
                    caminhoArquivo));
            linha = reader.readLine();
            while (linha != null) {
                // Each line is split on commas, for example "Name = T1, Load = 2, Period = 5, x,
                // Arrival = 0" gives T1, 2, 5 and 0 once the prefixes are stripped; tokens after
                // the first keep their leading space, which is why the later prefixes begin with
                // one.
                StringTokenizer tokens = new StringTokenizer(linha, ",");
                // A line with fewer than five fields makes nextToken throw, which the last catch
                // turns into the parse error dialog and stops reading; lines inserted before it
                // stay.
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace("Name = ", "");
                // Text that does not match a prefix exactly is left in place and then fails
                // parseFloat in validaCampos.
                nomeTextField.setText(fieldTemp);
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace(" Load = ", "");
                cargaTextField.setText(fieldTemp);
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace(" Period = ", "");
                periodoTextField.setText(fieldTemp);
                // the fourth field is skipped
                fieldTemp = tokens.nextToken();
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace(" Arrival = ", "");
                chegadaTextField.setText(fieldTemp);
                // Each line goes through the same validation as manual entry, so a bad line shows
                // an error dialog and is skipped while reading continues with the next line.
                if (validaCampos()) {
                    insereDados();
                }
                linha = reader.readLine();
            }
        }
        catch (FileNotFoundException ex) {
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error reading file "
                    + caminhoArquivo + "!", "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null,
                    "It was not possible to parse this file!", "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private boolean validaCampos() {
        boolean camposValidos = false;
        try {
            nome = nomeTextField.getText();
            // parseFloat throws on empty or non-numeric text, caught below, so a blank field gives
            // the same error dialog as a bad value.
            carga = Float.parseFloat(cargaTextField.getText());
            periodo = Float.parseFloat(periodoTextField.getText());
            chegada = Float.parseFloat(chegadaTextField.getText());

            // Accepted ranges are a non-empty name, load and period above zero, and arrival zero
            // or more; the negated comparisons also reject NaN, which parseFloat accepts for the
            // text "NaN", because every comparison with NaN is false.
            if (nome.equals("") || !(carga > 0) || !(periodo > 0) || !(chegada >= 0)) {
                JOptionPane.showMessageDialog(null,
                        "Incorrect values, try again", "Error...",
                        JOptionPane.ERROR_MESSAGE);
                camposValidos = false;
            }
            else {
                camposValidos = true;
            }
        }
        catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Incorrect values, try again",
                    "Error...", JOptionPane.ERROR_MESSAGE);
            camposValidos = false;
        }
        return camposValidos;
    }

    private void insereDados() {
        // The counter rises before the suggestion is built, so with three tasks inserted the name
        // field becomes T4; when loading a file, the next line overwrites this suggestion with its
        // own name.
        numPeriodicas++;
        textArea.append("(" + nome + ", L=" + carga + ", P=" + periodo
                + ", Arr=" + chegada + ")\n");
        comecarButton.setEnabled(true);
        inseriu = true;
        nomeTextField.setText("T" + (numPeriodicas + 1));
        cargaTextField.setText("");
        periodoTextField.setText("");
        chegadaTextField.setText("");
        // The algorithm gets name, load, period and arrival, while the comparison entry gets name,
        // arrival, a zero third value and load, in that argument order.
        taxaMonotonicaAlg.inserirTarefa(new TarefaPeriodica(nome, carga,
                periodo, chegada));
        TarefaParaComparacao tarx = new TarefaParaComparacao(nome, chegada, 0.0F,
                carga);
        tarefas.add(tarx);
    }

}
