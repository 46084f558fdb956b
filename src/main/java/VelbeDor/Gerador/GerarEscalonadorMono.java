/*
 * Collects tasks in this window, checks and stores each one on Insert, and on Start turns the
 * formula into a scheduler class and hands the tasks to the simulation engines. validaCampos
 * parses the fields into instance fields that insereDados then stores, so the two must run in that
 * order. gerarEscalonador splits the formula with TOKEN and parses it with expressao, termo and
 * fator, which share one cursor and write the matching Java expression as they read. comecar
 * compiles and loads the result through gerarEscalonadorCarregado and orders the periodic tasks
 * with it. It then rebuilds the static fields the engines read, closes the window, and starts
 * MonoPeriodicas or MonoAperiodicas.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JPanel;

import se.datadosen.component.RiverLayout;
import source.ocorrAperiodicasFrame;

/**
 * Scheduler generator for one processor: the user names a scheduler and gives the formula that
 * orders the tasks; Start writes it as a class extending Escalonador, compiles and loads it, and
 * runs the periodic and aperiodic tasks entered here with it, to the view chosen.
 */
public class GerarEscalonadorMono extends JInternalFrame implements ActionListener{

    // Read by the engines of this package for the run that Start begins.
    static String nomeEsc;
    /**
     * Set to 1 by every Start.
     */
    static int usando;
    /** Aperiodic service: 0 background, 1 interrupt (above every periodic task), 2 polling server. */
    static int escolhaAp;
    /**
     * Rebuilt at each Start: one TarefaBasica per aperiodic occurrence, released at it and
     * carrying the task's deadline.
     */
    static ArrayList<TarefaBasica> basicaAp = new ArrayList<TarefaBasica>();
    /**
     * One entry per aperiodic task as entered, rebuilt at each Start.
     */
    static ArrayList<TarefaAperiodica> tarAp = new ArrayList<TarefaAperiodica>();
    /**
     * Replaced at each Start and given every aperiodic task with its occurrence instants.
     */
    static Cobaia c1;
    /**
     * Parsed from the server fields at Start; if either fails to parse, Start stops before any
     * static field below is set.
     */
    static float cargaServidor, periodoServidor;
    /**
     * The periodic tasks in the order the generated scheduler gave them.
     */
    static ArrayList<TarefaMono> TarefasPeriodicas = new ArrayList<TarefaMono>();
    /**
     * One TarefaMono per aperiodic occurrence.
     */
    static ArrayList<TarefaMono> TarefasAperiodicas = new ArrayList<TarefaMono>();
    /**
     * Most of these point to this window's own buttons, so the engines read their current
     * selection; the FIFO one is a new button holding the checkbox state at Start.
     */
    static JRadioButton jRadioButtonP2Dinamica, jRadioButtonP2Chegada, jRadioButtonP2concluida, jRadioButtonP4FIFO,
                        jRadioButtonPlotarGrafico, jRadioButtonEstatisticas, jRadioButtonModoAprendizado, jRadioButtonModoTeste;

    JTextField nomeField,cargaField,deadlinePeriodoField,minChegadaChegadaField,deadlineOcorrenciaField;
    JLabel nomeLabel,cargaLabel,deadlinePeriodoLabel,minChegadaChegadaLabel,deadlineOcorrenciaLabel,
            titulo1Label,titulo2Label,titulo3Label;
    JButton inserirButton, cancelarButton,concluirButton;
    JRadioButton plotarRadioButton,analisarFinalRadioButton,modoAprendizadoRadioButton,modoTesteRadioButton,
                 prioridadeFixaRadioButton,prioridadeDinamicaRadioButton,chegadaRadioButton,concluidaRadioButton,
                 crescenteRadioButton,decrescenteRadioButton,
                 backgroundRadioButton,interrupcaoRadioButton,pollingRadioButton,deferrableRadioButton;
    JCheckBox periodicaBox,fifoBox;
    JTextArea textArea;
    JScrollPane scrollPane;
    Container container;
    JPanel totalPainel,entradaPainel,equacaoPainel,propriedadesPainel,dadosPainel;
    JLabel formulaLabel,nomeEscLabel,cargaServidorLabel,periodoServidorLabel;
    JTextField formulaField,nomeEscField,cargaServidorField,periodoServidorField;

    /**
     * Scratch values: validaCampos parses into them and insereDados reads them.
     */
    String nome;
    /**
     * Counts of inserted tasks; they number the suggested names P1, P2… and A1, A2….
     */
    int numPeriodicas,numAperiodicas;
    float carga,deadlinePeriodo,minChegada,chegada,deadlineOcorrencia;
    float ocorrencias[];
    ocorrAperiodicasFrame listaX;

    /**
     * The periodic tasks in the order they were inserted.
     */
    ArrayList <TarefaMono> TarefasDeEntradaPeriodicas = new ArrayList<TarefaMono>();
    /** The aperiodic tasks entered, each with its occurrence instants. */
    Map<TarefaAperiodica, float[]> TarefasDeEntradaAperiodicas = new LinkedHashMap<TarefaAperiodica, float[]>();

    public GerarEscalonadorMono(){
        super("Scheduler generator - one processor",false,true,true);

        container = getContentPane();
        container.setLayout(new RiverLayout(5,5));
        textArea = new JTextArea(8,30);
        textArea.setFocusable(false);
        scrollPane = new JScrollPane(textArea);
        totalPainel = new JPanel();
        entradaPainel = new JPanel();
        equacaoPainel = new JPanel();
        propriedadesPainel = new JPanel();
        dadosPainel = new JPanel();

        nomeLabel = new JLabel("Name");
        nomeField = new JTextField("P1",8);
        cargaLabel = new JLabel("Load");
        cargaField = new JTextField(8);
        deadlinePeriodoLabel = new JLabel("Period");
        deadlinePeriodoField = new JTextField(8);
        minChegadaChegadaLabel = new JLabel("Arrival");
        minChegadaChegadaField = new JTextField(8);
        deadlineOcorrenciaLabel = new JLabel("Deadline");
        deadlineOcorrenciaField = new JTextField(8);
        titulo1Label = new JLabel("Task Properties");
        titulo2Label = new JLabel("Tasks Execution Order");
        titulo3Label = new JLabel("Simulation Properties");
        nomeEscLabel = new JLabel("Scheduler=");
        nomeEscField = new JTextField("MyScheduler",20);
        formulaLabel = new JLabel("Formula=");
        formulaLabel.setToolTipText("Task variables: [TD] [TL] [TEL] [TRL] [TRD] [TP] [CT] [TCR], numbers, + - * / ( )");
        // The default formula orders by period. With increasing order and periods 5, 10 and 20,
        // the tasks get priorities 3, 2 and 1.
        formulaField = new JTextField("[TP]",20);
        inserirButton = botao("  Insert  ", this);
        cancelarButton = botao("Close", this);
        concluirButton = botao("Start", this);
        periodicaBox = new JCheckBox("Periodic Task", true);
        periodicaBox.setFocusable(false);
        periodicaBox.addActionListener(this);
        fifoBox = new JCheckBox("FIFO ready queue");
        cargaServidorLabel = new JLabel("Server load");
        cargaServidorField = new JTextField("1",5);
        periodoServidorLabel = new JLabel("Server period");
        periodoServidorField = new JTextField("5",5);

        crescenteRadioButton = radio("Increasing order", true);
        decrescenteRadioButton = radio("Decreasing order", false);
        grupo(crescenteRadioButton, decrescenteRadioButton);
        prioridadeFixaRadioButton = radio("Static Priority", true);
        prioridadeDinamicaRadioButton = radio("Dinamic Priority", false);
        grupo(prioridadeFixaRadioButton, prioridadeDinamicaRadioButton);
        chegadaRadioButton = radio("At each arrival", true);
        concluidaRadioButton = radio("At each completion", false);
        grupo(chegadaRadioButton, concluidaRadioButton);
        backgroundRadioButton = radio("Background", true);
        interrupcaoRadioButton = radio("Interrupt", false);
        pollingRadioButton = radio("Polling Server", false);
        deferrableRadioButton = radio("Deferrable Server", false);
        grupo(backgroundRadioButton, interrupcaoRadioButton, pollingRadioButton, deferrableRadioButton);
        plotarRadioButton = radio("Graph plotting", true);
        analisarFinalRadioButton = radio("Statistics", false);
        modoAprendizadoRadioButton = radio("Practice Mode", false);
        modoTesteRadioButton = radio("Quizz Mode", false);
        grupo(plotarRadioButton, analisarFinalRadioButton, modoAprendizadoRadioButton, modoTesteRadioButton);
        montarGUI();
    }

    /** A button that reports to ouvinte and takes no focus; both generator windows build theirs so. */
    static JButton botao(String texto, ActionListener ouvinte){
        JButton b = new JButton(texto);
        b.addActionListener(ouvinte);
        b.setFocusable(false);
        return b;
    }

    /**
     * Radio buttons take no focus, like the buttons.
     */
    private JRadioButton radio(String texto, boolean selecionado){
        JRadioButton r = new JRadioButton(texto, selecionado);
        r.setFocusable(false);
        return r;
    }

    /**
     * Selecting one button of the group clears the others.
     */
    static void grupo(JRadioButton... botoes){
        ButtonGroup g = new ButtonGroup();
        for(JRadioButton b : botoes) g.add(b);
    }

    private void montarGUI(){
        // RiverLayout constraints: br starts a new row, tab aligns to the next tab stop, and hfill
        // and vfill stretch the component.
        entradaPainel.setLayout(new RiverLayout(2,10));
        entradaPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );
        entradaPainel.add(titulo1Label);
        entradaPainel.add("br",periodicaBox);
        entradaPainel.add("br",nomeLabel);
        entradaPainel.add("tab",nomeField);
        entradaPainel.add("br",cargaLabel);
        entradaPainel.add("tab",cargaField);
        entradaPainel.add("br",deadlinePeriodoLabel);
        entradaPainel.add("tab",deadlinePeriodoField);
        entradaPainel.add("br",minChegadaChegadaLabel);
        entradaPainel.add("tab",minChegadaChegadaField);
        entradaPainel.add("br",deadlineOcorrenciaLabel);
        entradaPainel.add("tab",deadlineOcorrenciaField);
        entradaPainel.add("br",inserirButton);

        equacaoPainel.setLayout(new RiverLayout(5,5));
        equacaoPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );
        equacaoPainel.add("br",titulo2Label);
        equacaoPainel.add("br",nomeEscLabel);
        equacaoPainel.add("tab",nomeEscField);
        equacaoPainel.add("br",formulaLabel);
        equacaoPainel.add("tab",formulaField);
        equacaoPainel.add("br tab",crescenteRadioButton);
        equacaoPainel.add(decrescenteRadioButton);

        propriedadesPainel.setLayout(new RiverLayout(5,5));
        propriedadesPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );
        propriedadesPainel.add(titulo3Label);
        propriedadesPainel.add("br",prioridadeFixaRadioButton);
        propriedadesPainel.add(prioridadeDinamicaRadioButton);
        propriedadesPainel.add("br tab",chegadaRadioButton);
        propriedadesPainel.add(concluidaRadioButton);
        propriedadesPainel.add("br",fifoBox);
        propriedadesPainel.add("br",backgroundRadioButton);
        propriedadesPainel.add(interrupcaoRadioButton);
        propriedadesPainel.add(pollingRadioButton);
        propriedadesPainel.add(deferrableRadioButton);
        propriedadesPainel.add("br",cargaServidorLabel);
        propriedadesPainel.add(cargaServidorField);
        propriedadesPainel.add(periodoServidorLabel);
        propriedadesPainel.add(periodoServidorField);
        propriedadesPainel.add("br",plotarRadioButton);
        propriedadesPainel.add(analisarFinalRadioButton);
        propriedadesPainel.add(modoAprendizadoRadioButton);
        propriedadesPainel.add(modoTesteRadioButton);

        dadosPainel.setLayout(new RiverLayout(5,5));
        dadosPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );
        dadosPainel.add("br hfill vfill",scrollPane);

        totalPainel.setLayout(new RiverLayout(3,3));
        totalPainel.add(entradaPainel);
        totalPainel.add("tab",equacaoPainel);
        totalPainel.add("br",propriedadesPainel);
        totalPainel.add("tab hfill vfill",dadosPainel);
        totalPainel.add("br",concluirButton);
        totalPainel.add(cancelarButton);

        container.add("vfil hfill",totalPainel);
        pack();
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        // The same three fields mean period, arrival and deadline for a periodic task, and
        // deadline, minimum arrival and occurrence list for an aperiodic one. The labels and the
        // suggested name follow the checkbox.
        if(e.getSource()==periodicaBox){
            if(periodicaBox.isSelected()){
                nomeField.setText("P"+(numPeriodicas+1));
                deadlinePeriodoLabel.setText("Period");
                minChegadaChegadaLabel.setText("Arrival");
                deadlineOcorrenciaLabel.setText("Deadline");
            }else{
                nomeField.setText("A"+(numAperiodicas+1));
                deadlinePeriodoLabel.setText("Deadline");
                minChegadaChegadaLabel.setText("Min. Arriv.");
                deadlineOcorrenciaLabel.setText("Occurences");
            }
        }
        else if(e.getSource()==cancelarButton){
            try {
                setClosed(true);
            } catch (PropertyVetoException ex) {
                ex.toString();
            }
        }
        else if(e.getSource()==concluirButton){
            comecar();
        }
        else if(e.getSource()==inserirButton){
            // Insert stores nothing unless every field parses and passes the checks.
            if(validaCampos()){
                insereDados();
            }
        }
    }

    /**
     * Parses the fields into the scratch fields and shows an error on the first problem. A number
     * that fails to parse in any field reaches the NumberFormatException branch, whose message
     * speaks of the occurrence list. A negative occurrence throws a plain Exception and gets the
     * generic message.
     */
    private boolean validaCampos(){
        try{
            nome = nomeField.getText();
            carga = Float.parseFloat(cargaField.getText());
            deadlinePeriodo = Float.parseFloat(deadlinePeriodoField.getText());
            if(!periodicaBox.isSelected()){
                minChegada = Float.parseFloat(minChegadaChegadaField.getText());
                // occurrence list is space separated and must not hold negative values
                StringTokenizer tokens = new StringTokenizer(deadlineOcorrenciaField.getText()," ");
                int numTokens = tokens.countTokens();
                ocorrencias = new float[numTokens];
                for(int i=0;i<numTokens;i++){
                    ocorrencias[i]=Float.parseFloat(tokens.nextToken());
                    if(ocorrencias[i]<0.0f) throw new Exception();
                }
                // An empty occurrence list is rejected, as are an empty name, a load or deadline
                // not above 0, and a negative minimum arrival.
                if(nome.equals("")||carga<=0||deadlinePeriodo<=0||minChegada<0||numTokens==0){
                  JOptionPane.showMessageDialog(null,"Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
                  return false;
                }
            }else{
                chegada = Float.parseFloat(minChegadaChegadaField.getText());
                // An empty deadline means the period.
                String dl = deadlineOcorrenciaField.getText().trim();
                // For example, period 10 with a blank deadline gives deadline 10.
                deadlineOcorrencia = dl.equals("") ? deadlinePeriodo : Float.parseFloat(dl);
                if(nome.equals("")||carga<=0||deadlinePeriodo<=0||chegada<0||deadlineOcorrencia<=0){
                  JOptionPane.showMessageDialog(null,"Incorrect values, try again", "Error..", JOptionPane.ERROR_MESSAGE);
                  return false;
                }
            }
        }catch(NumberFormatException ex){
            JOptionPane.showMessageDialog(null,"Incorrect values in the occurrence list, use \"spaces\" to separate occurrence values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            return false;
        }catch(Exception ex){
            JOptionPane.showMessageDialog(null,"Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Must be called only after validaCampos returns true, since it stores the fields that method
     * parsed.
     */
    private void insereDados(){
        if(periodicaBox.isSelected()){
            numPeriodicas++;
            // Arguments are name, load, period, arrival and deadline.
            TarefasDeEntradaPeriodicas.add(new TarefaMono(nome, carga, deadlinePeriodo, chegada, deadlineOcorrencia));
            textArea.append("("+nome+", L="+carga+", P="+deadlinePeriodo+", Arr="+chegada+
                            ", D="+deadlineOcorrencia+")\n");
            nomeField.setText("P"+(numPeriodicas+1));
        }
        else{
             String ocorrenciasString="";
             for(int i=0;i<ocorrencias.length;i++){
                ocorrenciasString+=ocorrencias[i]+" ";
             }
             numAperiodicas++;
             // Each Insert adds a new key, and the LinkedHashMap keeps the insertion order that
             // comecar walks.
             TarefasDeEntradaAperiodicas.put(new TarefaAperiodica(nome, carga, deadlinePeriodo, minChegada, 0f), ocorrencias);
             textArea.append("("+nome+", L="+carga+", D="+deadlinePeriodo+", MinArr="+minChegada+", Oc="
                          +ocorrenciasString+") \n");
             nomeField.setText("A"+(numAperiodicas+1));
             // The array now belongs to the map entry; clearing the field makes the next
             // validaCampos allocate a fresh one.
             ocorrencias = null;
        }
        cargaField.setText("");
        deadlinePeriodoField.setText("");
        minChegadaChegadaField.setText("");
        deadlineOcorrenciaField.setText("");
    }

    /** Task variables of the formula and the getter each reads on a task t. */
    static final Map<String, String> VARIAVEIS = new LinkedHashMap<String, String>();
    static {
        // Every variable except [CT] reads the task t of the generated lambda; [CT] reads the
        // current time from MonoPeriodicas.
        VARIAVEIS.put("[TD]", "t.getDeadline()");
        VARIAVEIS.put("[TL]", "t.getCarga()");
        VARIAVEIS.put("[TEL]", "t.getCargaExecutada()");
        VARIAVEIS.put("[TRL]", "t.getCargaRestante()");
        VARIAVEIS.put("[TRD]", "t.getDeadlineRelativo()");
        VARIAVEIS.put("[TP]", "t.getPeriodo()");
        VARIAVEIS.put("[CT]", "MonoPeriodicas.getTempoAtual()");
        VARIAVEIS.put("[TCR]", "t.getChegada()");
    }

    /**
     * Each match is optional whitespace and one token: a bracketed upper-case name, an unsigned
     * number with an optional fraction, or one of + - * / ( ). A minus sign is never part of a
     * number; fator reads it as a unary minus.
     */
    private static final Pattern TOKEN = Pattern.compile("\\s*(\\[[A-Z]+\\]|\\d+(\\.\\d+)?|[-+*/()])");

    /**
     * The Java source of the scheduler nome, which gives the tasks priorities n..1 in the order of
     * the formula's value, increasing or decreasing. Null when the name is not a Java name or the
     * formula is not an expression over the task variables, numbers, + - * / and parentheses.
     */
    static String gerarEscalonador(String nome, String formula, boolean crescente){
        // The name becomes the class name and the file that Escalonadores writes, so it must have
        // the form of a Java identifier.
        if(nome == null || !nome.matches("[A-Za-z_][A-Za-z0-9_]*"))
            return null;
        ArrayList<String> tokens = new ArrayList<String>();
        Matcher m = TOKEN.matcher(formula);
        int fim = 0;
        // lookingAt anchors each match at the region start, and the region moves to the end of
        // each match, so tokens must follow one another with only spaces between. Splitting stops
        // at the first character no token fits: "[TP] * 2" gives [TP], * and 2, while "[TP] % 2"
        // stops before %.
        while(m.lookingAt()){
            String tok = m.group(1);
            // Unknown bracketed names are rejected at once.
            if(tok.startsWith("[") && !VARIAVEIS.containsKey(tok))
                return null;
            tokens.add(tok);
            fim = m.end();
            m.region(fim, formula.length());
        }
        // Text left after the last token, such as "% 2", or a formula with no tokens makes the
        // formula invalid.
        if(!formula.substring(fim).trim().equals("") || tokens.isEmpty())
            return null;
        // A one-element array, so the recursive methods share and advance one cursor.
        int[] pos = {0};
        StringBuilder expr = new StringBuilder();
        // The parse must use every token: "[TP] 2" parses [TP] and stops with a token left over,
        // so it is rejected.
        if(!expressao(tokens, pos, expr) || pos[0] != tokens.size())
            return null;
        return "import java.util.ArrayList;\n"
             + "import java.util.Comparator;\n"
             + "import VelbeDor.Gerador.*;\n\n"
             + "/** Generated by the scheduler generator from the formula " + formula.replace("*/", "* /") + " */\n"
             + "public class " + nome + " extends Escalonador {\n"
             + "    public void iniciar() {}\n"
             + "    public void escalonarTarefa() {}\n"
             + "    public void escalonar() {}\n"
             + "    public ArrayList<TarefaBasica> ordenaRecurso(ArrayList<TarefaBasica> atender) {\n"
             + "        return setPrioridade(atender);\n"
             + "    }\n"
             + "    public ArrayList<TarefaBasica> setPrioridade(ArrayList<TarefaBasica> atender) {\n"
             + "        Comparator<TarefaBasica> ordem = Comparator.comparingDouble(t -> (double) (" + expr + "));\n"
             + "        atender.sort(" + (crescente ? "ordem" : "ordem.reversed()") + ");\n"
             + "        int prioridade = atender.size();\n"
             + "        for (TarefaBasica t : atender) t.setPrioridade(prioridade--);\n"
             + "        return atender;\n"
             + "    }\n"
             + "}\n";
    }

    /** expressao := termo (('+'|'-') termo)*, written to java as it is read. */
    private static boolean expressao(ArrayList<String> tokens, int[] pos, StringBuilder java){
        // Operators are copied between their operands in input order and parentheses are kept, so
        // Java evaluates the result with the same precedence the grammar reads. For example, [TL]
        // / ([TP] - 1) becomes t.getCarga() / (t.getPeriodo() - 1f).
        if(!termo(tokens, pos, java)) return false;
        while(pos[0] < tokens.size() && (tokens.get(pos[0]).equals("+") || tokens.get(pos[0]).equals("-"))){
            java.append(' ').append(tokens.get(pos[0]++)).append(' ');
            if(!termo(tokens, pos, java)) return false;
        }
        return true;
    }

    /** termo := fator (('*'|'/') fator)* */
    private static boolean termo(ArrayList<String> tokens, int[] pos, StringBuilder java){
        // Sitting one level below expressao, this makes * and / bind tighter than + and -.
        if(!fator(tokens, pos, java)) return false;
        while(pos[0] < tokens.size() && (tokens.get(pos[0]).equals("*") || tokens.get(pos[0]).equals("/"))){
            java.append(' ').append(tokens.get(pos[0]++)).append(' ');
            if(!fator(tokens, pos, java)) return false;
        }
        return true;
    }

    /** fator := number | variable | '(' expressao ')' | '-' fator */
    private static boolean fator(ArrayList<String> tokens, int[] pos, StringBuilder java){
        // Running out of tokens where an operand is expected, as in "[TP] +", makes the formula
        // invalid.
        if(pos[0] >= tokens.size()) return false;
        String tok = tokens.get(pos[0]++);
        // A unary minus is written straight before its operand, so "-[TP]" becomes
        // -t.getPeriodo().
        if(tok.equals("-")){
            java.append('-');
            return fator(tokens, pos, java);
        }
        if(tok.equals("(")){
            java.append('(');
            // The closing parenthesis is required and consumed here, so "([TP]" fails.
            if(!expressao(tokens, pos, java) || pos[0] >= tokens.size() || !tokens.get(pos[0]++).equals(")")) return false;
            java.append(')');
            return true;
        }
        if(VARIAVEIS.containsKey(tok)){
            java.append(VARIAVEIS.get(tok));
            return true;
        }
        // After the checks above, only numbers start with a digit; each gets an f suffix, so 2
        // becomes 2f. A ), * or / where an operand belongs falls through to false.
        if(Character.isDigit(tok.charAt(0))){
            java.append(tok).append('f');
            return true;
        }
        return false;
    }

    /**
     * Writes the scheduler nome from the formula into the Escalonadores folder, compiles and loads
     * it. Null, after a message, when the name or the formula is invalid (nothing is compiled then)
     * or the source does not compile.
     */
    static Escalonador gerarEscalonadorCarregado(String nome, String formula, boolean crescente){
        String fonte = gerarEscalonador(nome, formula, crescente);
        if(fonte == null){
            JOptionPane.showMessageDialog(null,"Invalid scheduler name or formula, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        Escalonadores escalonadores = new Escalonadores();
        // As this code reads it, compilar returns null on success and error text otherwise. A
        // failed write is reported through the same message and skips compiling and loading.
        String erros = escalonadores.escrever(fonte, nome) ? escalonadores.compilar(nome) : "Cannot write the scheduler";
        Escalonador escalonador = erros == null ? Carregar.getNewEscalonador(nome) : null;
        if(escalonador == null)
            JOptionPane.showMessageDialog(null,"The scheduler could not be compiled: " + erros, "Error...", JOptionPane.ERROR_MESSAGE);
        return escalonador;
    }

    /** Generates, compiles and loads the scheduler, sets what the engines read, and runs them. */
    private void comecar(){
        // Start needs at least one periodic task; aperiodic ones are optional.
        if(TarefasDeEntradaPeriodicas.isEmpty()){
            JOptionPane.showMessageDialog(null,"At least one periodic task is necessary", "Error...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        String nomeEscalonador = nomeEscField.getText().trim();
        Escalonador escalonador = gerarEscalonadorCarregado(nomeEscalonador, formulaField.getText(), crescenteRadioButton.isSelected());
        // The reason has already been shown to the user, so Start just stops.
        if(escalonador == null)
            return;
        try{
            // Server values are parsed only after the scheduler has compiled, so a bad server
            // value stops Start after the class was written and loaded.
            cargaServidor = Float.parseFloat(cargaServidorField.getText());
            periodoServidor = Float.parseFloat(periodoServidorField.getText());
        }catch(NumberFormatException ex){
            JOptionPane.showMessageDialog(null,"Incorrect server values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            return;
        }

        nomeEsc = nomeEscalonador;
        usando = 1;
        // Interrupt gives 1 and polling gives 2, while background and deferrable both give 0; the
        // deferrable server is chosen further down by its own radio button.
        escolhaAp = interrupcaoRadioButton.isSelected() ? 1 : pollingRadioButton.isSelected() ? 2 : 0;
        jRadioButtonP2Dinamica = prioridadeDinamicaRadioButton;
        jRadioButtonP2Chegada = chegadaRadioButton;
        jRadioButtonP2concluida = concluidaRadioButton;
        // Holds the checkbox state at Start and is not linked to later clicks.
        jRadioButtonP4FIFO = new JRadioButton("FIFO", fifoBox.isSelected());
        jRadioButtonPlotarGrafico = plotarRadioButton;
        jRadioButtonEstatisticas = analisarFinalRadioButton;
        jRadioButtonModoAprendizado = modoAprendizadoRadioButton;
        jRadioButtonModoTeste = modoTesteRadioButton;

        // The engines number the periodic list by position, so it goes in ordered, in both modes:
        // dynamic priority recomputes the order only from the first arrival or completion on.
        ArrayList<TarefaBasica> ordem = new ArrayList<TarefaBasica>(TarefasDeEntradaPeriodicas);
        // The generated setPrioridade sorts this copy in place and sets priorities on the shared
        // task objects, so the entry list keeps its insertion order while the tasks carry their
        // new priorities.
        escalonador.setPrioridade(ordem);
        TarefasPeriodicas = new ArrayList<TarefaMono>();
        for(TarefaBasica t : ordem)
            TarefasPeriodicas.add((TarefaMono) t);

        // The static lists and c1 are replaced rather than cleared, so nothing from an earlier
        // Start carries into this run.
        TarefasAperiodicas = new ArrayList<TarefaMono>();
        basicaAp = new ArrayList<TarefaBasica>();
        tarAp = new ArrayList<TarefaAperiodica>();
        c1 = new Cobaia();
        boolean deferrable = deferrableRadioButton.isSelected();
        // The engine object is needed only for the deferrable server.
        MonoAperiodicas monoAperiodicas = deferrable ? new MonoAperiodicas() : null;
        for(Map.Entry<TarefaAperiodica, float[]> ap : TarefasDeEntradaAperiodicas.entrySet()){
            TarefaAperiodica tar = ap.getKey();
            tarAp.add(tar);
            // c1 also gives the plot its release times; the deferrable server gets its own copy.
            c1.inserirTarefaAperiodica(tar, ap.getValue());
            if(deferrable)
                MonoAperiodicas.inserirTarefaAperiodica(new TarefaAperiodica(tar.getNome(), tar.getCarga(), tar.getDeadline(), tar.getIntervaloMinChegadas(), 0f), ap.getValue());
            // One job per occurrence, released at it.
            for(float instante : ap.getValue()){
                // Arguments follow the order used in insereDados: 10000 in the period slot and the
                // occurrence instant as both arrival and deadline. Occurrences "3 12" give two
                // jobs released at 3 and 12.
                TarefasAperiodicas.add(new TarefaMono(tar.getNome(), tar.getCarga(), 10000, instante, instante));
                TarefaBasica basica = new TarefaBasica(tar.getNome(), tar.getCarga(), instante);
                basica.setDeadline(tar.getDeadline());
                basicaAp.add(basica);
            }
        }

        // The window closes before the run starts; a vetoed close is ignored and the run goes
        // ahead.
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            ex.toString();
        }
        // Only the deferrable path hands the aperiodic jobs to an engine as an argument; otherwise
        // MonoPeriodicas is given just the periodic list, and the aperiodic data stay in the
        // static fields set above.
        if(deferrable)
            monoAperiodicas.inicio(TarefasPeriodicas, TarefasAperiodicas);
        else
            new MonoPeriodicas().inicio(TarefasPeriodicas);
    }
}
