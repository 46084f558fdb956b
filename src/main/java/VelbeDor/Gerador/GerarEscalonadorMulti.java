/*
 * Builds an internal window where the user names processors, adds tasks to each, sets the
 * scheduler formula and simulation options, and then launches a multiprocessor run. Configure
 * turns the space-separated processor names into empty task lists and combo entries, so it must
 * come before any Insert. Insert checks a task and stores it as strings under the selected
 * processor. Start checks the window size and that every processor has a task, gets a compiled
 * scheduler from GerarEscalonadorMono, and copies the settings into the static fields. It then
 * closes this frame and starts MultiPeriodicas, which reads those fields.
 */
package VelbeDor.Gerador;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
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

/**
 * Scheduler generator for several processors: the scheduler's name and ordering formula, the
 * processors and their tasks (load, deadline, resources), the window size, and backtracking or
 * migration by bidding; Start generates, compiles and loads the scheduler and runs the tasks with it.
 */
public class GerarEscalonadorMulti extends JInternalFrame implements ActionListener {

    // Read by MultiPeriodicas and MultiMigracao for the run that Start begins.
    /** 1: backtracking in MultiPeriodicas; else migration by bidding in MultiMigracao. */
    static int habilita;
    /**
     * Window size from the form. Start only stores it when it parses to 1 or more.
     */
    static int janelaDeMiopia;
    /**
     * Start fills this with a new list rather than clearing the old one, so a holder of the
     * previous list keeps the previous run's processors.
     */
    static ArrayList<Processador> processadoresList = new ArrayList<Processador>();
    static String nomeEsc;
    /**
     * Holds the radio button itself, not its value, so a reader sees whatever isSelected returns
     * when it asks.
     */
    static JRadioButton jRadioButtonPlotarGrafico;
    static Escalonador novoEsc;

    Container container;
    JPanel totalPainel, entradaPainel, equacaoPainel, propriedadesPainel;
    JTextField nomeEscField, formulaField, processadoresField, janelaField, nomeField, cargaField, deadlineField, recursosField;
    JComboBox processadoresCombo;
    JRadioButton crescenteRadioButton, decrescenteRadioButton, backtrackingRadioButton, migracaoRadioButton,
                 plotarRadioButton, estatisticasRadioButton;
    JButton configurarButton, inserirButton, concluirButton, cancelarButton;
    JTextArea textArea;
    /**
     * Counts the tasks inserted since the frame opened and drives the default task name. Configure
     * does not reset it, so names keep counting after the processors are reset.
     */
    int numTarefas;
    /** Each processor's name and the tasks entered for it: {name, load, deadline, resources}. */
    Map<String, ArrayList<String[]>> tarefasPorProcessador = new LinkedHashMap<String, ArrayList<String[]>>();

    public GerarEscalonadorMulti(){
        // The flags make the frame not resizable, closable and maximizable.
        super("Scheduler generator - several processors",false,true,true);

        container = getContentPane();
        container.setLayout(new RiverLayout(5,5));
        totalPainel = new JPanel();
        entradaPainel = new JPanel();
        equacaoPainel = new JPanel();
        propriedadesPainel = new JPanel();
        nomeEscField = new JTextField("MyScheduler", 20);
        formulaField = new JTextField("[TD]", 20);
        processadoresField = new JTextField("P1 P2", 10);
        janelaField = new JTextField("2", 4);
        processadoresCombo = new JComboBox();
        nomeField = new JTextField("A1", 8);
        cargaField = new JTextField(8);
        deadlineField = new JTextField(8);
        recursosField = new JTextField(8);
        recursosField.setToolTipText("Enter with a list of resources separated by spaces, ex.: 'A B D'");
        textArea = new JTextArea(8, 30);
        textArea.setFocusable(false);
        configurarButton = GerarEscalonadorMono.botao("Configure", this);
        inserirButton = GerarEscalonadorMono.botao("Insert", this);
        concluirButton = GerarEscalonadorMono.botao("Start", this);
        cancelarButton = GerarEscalonadorMono.botao("Close", this);
        crescenteRadioButton = new JRadioButton("Increasing order", true);
        decrescenteRadioButton = new JRadioButton("Decreasing order");
        GerarEscalonadorMono.grupo(crescenteRadioButton, decrescenteRadioButton);
        backtrackingRadioButton = new JRadioButton("Backtracking", true);
        migracaoRadioButton = new JRadioButton("Migration by bidding");
        GerarEscalonadorMono.grupo(backtrackingRadioButton, migracaoRadioButton);
        plotarRadioButton = new JRadioButton("Graph plotting", true);
        estatisticasRadioButton = new JRadioButton("Statistics");
        GerarEscalonadorMono.grupo(plotarRadioButton, estatisticasRadioButton);
        // Every field and button must exist before the layout adds them.
        montarGUI();
    }

    private void montarGUI(){
        equacaoPainel.setLayout(new RiverLayout(5,5));
        equacaoPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
        equacaoPainel.add(new JLabel("Tasks Execution Order"));
        equacaoPainel.add("br", new JLabel("Scheduler="));
        equacaoPainel.add("tab", nomeEscField);
        equacaoPainel.add("br", new JLabel("Formula="));
        equacaoPainel.add("tab", formulaField);
        equacaoPainel.add("br tab", crescenteRadioButton);
        equacaoPainel.add(decrescenteRadioButton);

        entradaPainel.setLayout(new RiverLayout(2,10));
        entradaPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
        entradaPainel.add(new JLabel("Task Properties"));
        entradaPainel.add("br", new JLabel("Processors"));
        entradaPainel.add("tab", processadoresField);
        entradaPainel.add(configurarButton);
        entradaPainel.add("br", new JLabel("Processor"));
        entradaPainel.add("tab", processadoresCombo);
        entradaPainel.add("br", new JLabel("Name"));
        entradaPainel.add("tab", nomeField);
        entradaPainel.add("br", new JLabel("Load"));
        entradaPainel.add("tab", cargaField);
        entradaPainel.add("br", new JLabel("Deadline"));
        entradaPainel.add("tab", deadlineField);
        entradaPainel.add("br", new JLabel("Resources"));
        entradaPainel.add("tab", recursosField);
        entradaPainel.add("br", inserirButton);

        propriedadesPainel.setLayout(new RiverLayout(5,5));
        propriedadesPainel.setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
        propriedadesPainel.add(new JLabel("Simulation Properties"));
        propriedadesPainel.add("br", new JLabel("Window size"));
        propriedadesPainel.add(janelaField);
        propriedadesPainel.add("br", backtrackingRadioButton);
        propriedadesPainel.add(migracaoRadioButton);
        propriedadesPainel.add("br", plotarRadioButton);
        propriedadesPainel.add(estatisticasRadioButton);
        propriedadesPainel.add("br hfill vfill", new JScrollPane(textArea));

        totalPainel.setLayout(new RiverLayout(3,3));
        totalPainel.add(entradaPainel);
        totalPainel.add("tab", equacaoPainel);
        totalPainel.add("br", propriedadesPainel);
        totalPainel.add("br", concluirButton);
        totalPainel.add(cancelarButton);
        // The panel is added once, holding all three groups and the Start and Close buttons.
        container.add("vfil hfill", totalPainel);
        pack();
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e){
        if(e.getSource() == configurarButton){
            // Reconfiguring drops every task entered so far, along with the old processor names.
            tarefasPorProcessador.clear();
            processadoresCombo.removeAllItems();
            // Only spaces split names, so a tab stays inside a name. Blank text yields no
            // processors, and Start then refuses to run.
            StringTokenizer nomes = new StringTokenizer(processadoresField.getText(), " ");
            while(nomes.hasMoreTokens()){
                String nome = nomes.nextToken();
                // A repeated name replaces its list with a fresh empty one, so the map keeps one
                // entry while the combo shows the name twice.
                tarefasPorProcessador.put(nome, new ArrayList<String[]>());
                processadoresCombo.addItem(nome);
            }
            textArea.setText("Processors: " + tarefasPorProcessador.keySet() + "\n");
        }
        else if(e.getSource() == inserirButton){
            inserirTarefa();
        }
        else if(e.getSource() == concluirButton){
            comecar();
        }
        else if(e.getSource() == cancelarButton){
            try {
                setClosed(true);
            } catch (PropertyVetoException ex) {
                ex.toString();
            }
        }
    }

    /**
     * Stores the text of the fields rather than parsed numbers. Start parses them again, which
     * cannot fail because they passed the check here.
     */
    private void inserirTarefa(){
        String processador = (String) processadoresCombo.getSelectedItem();
        try{
            float carga = Float.parseFloat(cargaField.getText());
            float deadline = Float.parseFloat(deadlineField.getText());
            // The negated comparisons also reject NaN: parsing "NaN" gives a float for which carga
            // > 0 is false. A null processor means Configure has not run or found no names.
            // Throwing here sends every bad case to the same dialog as a parse failure.
            if(processador == null || nomeField.getText().equals("") || !(carga > 0) || !(deadline > 0))
                throw new NumberFormatException();
        }catch(NumberFormatException ex){
            JOptionPane.showMessageDialog(null, "Configure the processors and give a name, a load and a deadline above zero", "Error...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Resources are upper-cased once, here, so "a b" and "A B" end up as the same tokens at
        // Start.
        tarefasPorProcessador.get(processador).add(new String[] {nomeField.getText(), cargaField.getText(), deadlineField.getText(), recursosField.getText().toUpperCase()});
        textArea.append("(Proc=" + processador + ", Name=" + nomeField.getText() + ", L=" + cargaField.getText()
                + ", D=" + deadlineField.getText() + ", Res=" + recursosField.getText().toUpperCase() + ")\n");
        numTarefas++;
        // After the first insert numTarefas is 1, so the name field suggests "A2".
        nomeField.setText("A" + (numTarefas + 1));
        cargaField.setText("");
        deadlineField.setText("");
        recursosField.setText("");
    }

    /** Generates, compiles and loads the scheduler, sets what the engines read, and runs them. */
    private void comecar(){
        int janela;
        try{
            janela = Integer.parseInt(janelaField.getText().trim());
        }catch(NumberFormatException ex){
            janela = 0;
        }
        // The check requires at least one processor and at least one task on each one. A processor
        // with an empty list blocks the run.
        if(janela < 1 || tarefasPorProcessador.isEmpty() || tarefasPorProcessador.values().stream().anyMatch(ArrayList::isEmpty)){
            JOptionPane.showMessageDialog(null, "Each processor needs a task, and the window size is at least 1", "Error...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        String nome = nomeEscField.getText().trim();
        Escalonador escalonador = GerarEscalonadorMono.gerarEscalonadorCarregado(nome, formulaField.getText(), crescenteRadioButton.isSelected());
        // On failure it returns before any static field changes, so the previous run's settings
        // stay as they were.
        if(escalonador == null)
            return;

        // No one-processor scheduler is in use now, so the plot takes no release times from its c1.
        GerarEscalonadorMono.usando = 0;
        // These assignments come before MultiPeriodicas starts, because the engines read them from
        // the static fields and not from this frame.
        novoEsc = escalonador;
        nomeEsc = nome;
        janelaDeMiopia = janela;
        // With migration selected, habilita is 0.
        habilita = backtrackingRadioButton.isSelected() ? 1 : 0;
        jRadioButtonPlotarGrafico = plotarRadioButton;
        processadoresList = new ArrayList<Processador>();
        // LinkedHashMap iteration keeps the order in which Configure read the names, so
        // processadoresList follows that order.
        for(Map.Entry<String, ArrayList<String[]>> entrada : tarefasPorProcessador.entrySet()){
            Processador proc = new Processador(entrada.getKey());
            for(String[] t : entrada.getValue()){
                // The two trailing zeros are passed as given for every task.
                TarefaAperiodica tar = new TarefaAperiodica(t[0], Float.parseFloat(t[1]), Float.parseFloat(t[2]), 0, 0);
                // The stored resource text is split on spaces again. Each resource is added to
                // both the task and its processor, so the processor gathers the resources of all
                // its tasks.
                for(StringTokenizer recursos = new StringTokenizer(t[3], " "); recursos.hasMoreTokens();){
                    String recurso = recursos.nextToken();
                    tar.addRecursos(recurso);
                    proc.addRecursos(recurso);
                }
                proc.addTarefa(tar);
            }
            processadoresList.add(proc);
        }
        try {
            // The frame closes before the run starts. The fields above stay set because they are
            // static.
            setClosed(true);
        } catch (PropertyVetoException ex) {
            ex.toString();
        }
        new MultiPeriodicas().comecar();
    }
}
