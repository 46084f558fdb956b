package source;

import VelbeDor.Gerador.TarefaMono;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
 * Internal frame for entering periodic (P) and aperiodic (A) tasks; each valid insert is echoed as
 * one line in textArea and clears the input fields for the next task.
 */
public class GUI_EntradaTarefasNovoMono extends JInternalFrame implements ActionListener{
    
    JTextField nomeField,cargaField,deadlinePeriodoField,minChegadaChegadaField,deadlineOcorrenciaField,prioridadeField;
    JLabel nomeLabel,cargaLabel,deadlinePeriodoLabel,minChegadaChegadaLabel,deadlineOcorrenciaLabel,espaco,prioridadeLabel,
            titulo1Label,titulo2Label,titulo3Label;                       
    JButton inserirButton, cancelarButton,concluirButton;    
    JRadioButton plotarRadioButton,analisarFinalRadioButton,modoAprendizadoRadioButton,modoTesteRadioButton,
                 prioridadeFixaRadioButton,prioridadeDinamicaRadioButton;
    JCheckBox periodicaBox,comVariacaoBox;
    JPanel radioPanel;
    JTextArea textArea;
    JScrollPane scrollPane,scrollEquacaoPane;
    ButtonGroup radioGroup,prioridadeRadioGroup;   
        
    Container container;
    JPanel totalPainel,entradaPainel,equacaoPainel,propriedadesPainel,dadosPainel,escalonamentoPainel;
    JPanel primeiroPainel,segundoPainel,terceiroPainel;
    JLabel formulaLabel;
    JTextField formulaField;
    JButton testeButton;
    JPanel botoesPainel;
    
    String nome,algoritmo;
    boolean inseriu;
    int numPeriodicas,numAperiodicas;
    float carga,deadlinePeriodo,minChegada,chegada,deadlineOcorrencia;
    int prioridade;
    float ocorrencias[];
    String ocorrenciasString;
    
    ArrayList<Float> ocorrenciaList;
    ArrayList<TarefaParaComparacao> tarefas;   
    ocorrAperiodicasFrame listaX;
    
    /**
     * These lists are declared but never filled by the code here; inserted tasks live only as text
     * in textArea.
     */
    ArrayList <TarefaMono> TarefasDeEntradaPeriodicas = new ArrayList();
    ArrayList <TarefaMono> TarefasDeEntradaAperiodicas = new ArrayList();    
        
    public GUI_EntradaTarefasNovoMono(){
        // Title "New", not resizable, closable, maximizable.
        super("New",false,true,true);

        container = getContentPane();
        container.setLayout(new RiverLayout(5,5));
        textArea = new JTextArea(5,10);
        textArea.setFocusable(false);
        scrollPane = new JScrollPane(textArea);
        scrollPane.setVisible(true);  
        totalPainel = new JPanel();
        totalPainel.setPreferredSize(new Dimension(990,590));      
        primeiroPainel = new JPanel();                                     
        primeiroPainel.setPreferredSize(new Dimension(250,500));       
        segundoPainel = new JPanel();
        segundoPainel.setPreferredSize(new Dimension(500,500));
        terceiroPainel = new JPanel();
        terceiroPainel.setPreferredSize(new Dimension(200,500));
        entradaPainel = new JPanel();
        entradaPainel.setPreferredSize(new Dimension(250,300));
        equacaoPainel = new JPanel();
        equacaoPainel.setPreferredSize(new Dimension(500,300));
        propriedadesPainel = new JPanel();
        propriedadesPainel.setPreferredSize(new Dimension(250,180));
        escalonamentoPainel = new JPanel();
        escalonamentoPainel.setPreferredSize(new Dimension(200,484));
        dadosPainel = new JPanel();
        dadosPainel.setPreferredSize(new Dimension(500,180));
        
        nomeLabel = new JLabel("Name");
        nomeLabel.setToolTipText("Task's name is automatically provided ");
        nomeField = new JTextField("P1",8); 
        cargaLabel = new JLabel("Load");
        cargaLabel.setToolTipText("Load is an integer in time units ");
        cargaField = new JTextField(8);
        deadlinePeriodoLabel = new JLabel("Period");
        deadlinePeriodoLabel.setToolTipText("For periodic tasks only, in time units, being used as its deadline too ");
        deadlinePeriodoField = new JTextField(8);
        deadlineOcorrenciaLabel = new JLabel("Deadline");
        titulo1Label = new JLabel("Task Properties");
        titulo2Label = new JLabel("Tasks Execution Order");
        titulo3Label = new JLabel("Simulation Properties");
        formulaLabel = new JLabel("Formula=");
        formulaLabel.setToolTipText("Task's name is automatically provided ");
        // Starts with a single space, so the field is never empty on first show.
        formulaField = new JTextField(" ",20); 
        deadlineOcorrenciaField = new JTextField(8);
        deadlineOcorrenciaField.setEnabled(true);
        minChegadaChegadaLabel = new JLabel("Arrival");
        minChegadaChegadaLabel.setToolTipText("First task occurrence, usually 0 ");
        minChegadaChegadaField = new JTextField(8);
        inserirButton = new JButton("  Insert  ");
        inserirButton.addActionListener(this);
        inserirButton.setFocusable(false);
        cancelarButton = new JButton("Close");
        cancelarButton.addActionListener(this);
        cancelarButton.setFocusable(false);
        concluirButton = new JButton("Start");
        concluirButton.addActionListener(this);
        concluirButton.setFocusable(false);
        plotarRadioButton = new JRadioButton("Graph plotting");
        plotarRadioButton.setToolTipText("Just shows the schedule using Rate Monotonic ");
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
        comVariacaoBox.addActionListener(this);
        // Created disabled and never enabled here, so its listener never fires.
        comVariacaoBox.setEnabled(false);

        radioGroup = new ButtonGroup();
        radioGroup.add(plotarRadioButton);
        radioGroup.add(analisarFinalRadioButton);
        radioGroup.add(modoAprendizadoRadioButton);
        radioGroup.add(modoTesteRadioButton);
        // Five columns with four buttons, so one grid cell stays empty.
        radioPanel = new JPanel(new GridLayout(0,5));
        radioPanel.add(plotarRadioButton);
        radioPanel.add(analisarFinalRadioButton);
        radioPanel.add(modoAprendizadoRadioButton);
        radioPanel.add(modoTesteRadioButton);
                
        prioridadeDinamicaRadioButton  = new JRadioButton("Dinamic Priority");
        prioridadeDinamicaRadioButton.setSelected(false);
        prioridadeDinamicaRadioButton.setEnabled(false);        
        prioridadeDinamicaRadioButton.addActionListener(this);
        prioridadeDinamicaRadioButton.setFocusable(false);
        prioridadeRadioGroup = new ButtonGroup();
        // prioridadeFixaRadioButton is never constructed in this class, so a null is added to the
        // group here.
        prioridadeRadioGroup.add(prioridadeFixaRadioButton);
        prioridadeRadioGroup.add(prioridadeDinamicaRadioButton);
           
        testeButton = new JButton("Teste tamanho de bot\u00c3\u00a3o");
        botoesPainel = new JPanel();
        botoesPainel.setPreferredSize(new Dimension(300,200));
        botoesPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );
        botoesPainel.setBackground(Color.green);
        botoesPainel.add(testeButton);    
        
        // botoesPainel is wrapped in this scroll pane but also added directly to equacaoPainel; a
        // Swing component can have only one parent, so the later add takes it.
        scrollEquacaoPane = new JScrollPane(botoesPainel);
        scrollPane.setVisible(true);
        espaco = new JLabel("");
        // Must run last: it adds every component built above, then packs and shows the frame.
        montarGUI();
    }
    /**
     * Only titles, the formula row, the dynamic-priority button and the Start/Close buttons are
     * placed; the task input fields are built but never added, so insert cannot be triggered from
     * this layout.
     */
    private void montarGUI(){
        entradaPainel.setLayout(new RiverLayout(2,10));
        entradaPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );
        entradaPainel.add(titulo1Label);

        equacaoPainel.setLayout(new RiverLayout(5,5));                                                      
        equacaoPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );  
        // RiverLayout constraints: "br" starts a new line, "tab" aligns to the next tab stop.
        equacaoPainel.add("br",titulo2Label);
        equacaoPainel.add("br",formulaLabel);
        equacaoPainel.add("tab",formulaField);
        equacaoPainel.add("br",botoesPainel);

        propriedadesPainel.setLayout(new RiverLayout(5,5));                                                      
        propriedadesPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );            
        propriedadesPainel.add(titulo3Label);
        propriedadesPainel.add("br tab",prioridadeDinamicaRadioButton);
     
        escalonamentoPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );   

        dadosPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );      

        primeiroPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) ); 
        primeiroPainel.setBackground(Color.CYAN);
        primeiroPainel.add(entradaPainel);    
        // primeiroPainel keeps JPanel's default FlowLayout, so the "br" string is passed as a
        // constraint that FlowLayout does not use.
        primeiroPainel.add("br",propriedadesPainel);

        segundoPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) );
        segundoPainel.setBackground(Color.black);
        segundoPainel.add(equacaoPainel);
        segundoPainel.add("br",dadosPainel);
        
        terceiroPainel.setBorder( BorderFactory.createLineBorder(Color.darkGray, 1) ); 
        terceiroPainel.setBackground(Color.blue); 
        terceiroPainel.add(escalonamentoPainel);
        
        totalPainel.setLayout(new RiverLayout(3,3));
        totalPainel.add(primeiroPainel);
        totalPainel.add("tab",segundoPainel);  
        totalPainel.add("tab",terceiroPainel);  
        totalPainel.add("br",concluirButton);
        totalPainel.add(cancelarButton);
        
        // Lets totalPainel fill the frame both ways.
        container.add("vfil hfill",totalPainel);    
        pack();
        setVisible(true);
    }
    
    /**
     * Checkbox toggle relabels the shared fields, because the same three fields mean
     * Period/Arrival/Deadline for periodic tasks and Deadline/Min. Arriv./Occurrences for
     * aperiodic ones.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getSource()==periodicaBox){
            if(periodicaBox.isSelected()){
                // Suggested name uses the next index, e.g. after 2 periodic inserts it shows "P3".
                nomeField.setText("P"+(numPeriodicas+1));
                deadlinePeriodoLabel.setText("Period");
                minChegadaChegadaLabel.setText("Arrival");
                deadlineOcorrenciaLabel.setText("Deadline");
                deadlineOcorrenciaField.setEnabled(true);
                prioridadeDinamicaRadioButton.setEnabled(false);
                prioridadeDinamicaRadioButton.setSelected(false);
                // prioridadeFixaRadioButton is never assigned in this class, so reaching this line
                // throws a NullPointerException.
                prioridadeFixaRadioButton.setSelected(true);
            }else{
                nomeField.setText("A"+(numAperiodicas+1));
                deadlinePeriodoLabel.setText("Deadline");
                deadlinePeriodoLabel.setToolTipText("It is the deadline for aperiodic tasks ");
                minChegadaChegadaLabel.setText("Min. Arriv.");
                minChegadaChegadaLabel.setToolTipText("Expected minimal time between two occurrences of this task ");
                deadlineOcorrenciaField.setEnabled(true);
                deadlineOcorrenciaLabel.setText("Occurences");
                minChegadaChegadaField.setEnabled(true);
                prioridadeDinamicaRadioButton.setEnabled(true);
            }
        }
        // Not an else-if of the checkbox branch, but sources are distinct, so at most one branch
        // acts.
        if(e.getSource()==cancelarButton){
            try {
                // A veto leaves the frame open; the exception is only turned into a string and
                // discarded.
                setClosed(true);
            } catch (PropertyVetoException ex) {
                ex.toString();
            }
        }
        else if(e.getSource()==concluirButton){ 
                    }
        else if(e.getSource()==inserirButton){
            if(validaCampos()){            
                insereDados();
               }        
           }                    
    }
       
    /**
     * Parses every field into the instance fields used by insereDados; returns false after showing
     * a dialog on any bad value, so insert happens only after a true return.
     */
    private boolean validaCampos(){
        String ocors=null;
        try{
            nome = nomeField.getText();
            carga = Float.parseFloat(cargaField.getText());
            deadlinePeriodo = Float.parseFloat(deadlinePeriodoField.getText());
            ocors = deadlineOcorrenciaField.getText();
            // Parsed for both task kinds, so an aperiodic entry with a space-separated list like
            // "3 7" fails here with a NumberFormatException before the list is read.
            deadlineOcorrencia = Float.parseFloat(deadlineOcorrenciaField.getText());
            // prioridadeField is never created here, so this line throws a NullPointerException,
            // which the generic catch turns into an error dialog.
            prioridade = Integer.parseInt(prioridadeField.getText());
            if(!periodicaBox.isSelected()){
                minChegada = Float.parseFloat(minChegadaChegadaField.getText());
                // An empty list leaves ocorrencias as it was; insereDados resets it to null after
                // each aperiodic insert.
                if(!ocors.equals("")){
                  // occurrence list is space separated and must not hold negative values
                  StringTokenizer tokens = new StringTokenizer(ocors," ");
                  int numTokens = tokens.countTokens();
                  ocorrencias = new float[numTokens];
                  for(int i=0;i<numTokens;i++){
                      ocorrencias[i]=Float.parseFloat(tokens.nextToken());
                      // Plain Exception is thrown so the generic handler shows the general
                      // message, not the list-format one.
                      if(ocorrencias[i]<0.0f) throw new Exception();
                  }
                }
                // Zero load or deadline is rejected; an arrival of 0 is allowed.
                if(nome.equals("")||carga<=0||deadlinePeriodo<=0||minChegada<0){
                  JOptionPane.showMessageDialog(null,"Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
                  return false;
                }            
            }else{
                chegada = Float.parseFloat(minChegadaChegadaField.getText());
                if(nome.equals("")||carga<=0||deadlinePeriodo<=0||chegada<0){
                  JOptionPane.showMessageDialog(null,"Incorrect values, try again", "Error..", JOptionPane.ERROR_MESSAGE);
                  return false;
                }            
            }
        }catch(NumberFormatException ex){
            // Any non-numeric field lands here, not only the occurrence list, so this message can
            // name the wrong field.
            JOptionPane.showMessageDialog(null,"Incorrect values in the occurrence list, use \"spaces\" to separate occurrence values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            return false;
        }catch(Exception ex){
            JOptionPane.showMessageDialog(null,"Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.toString());
            return false;
        }        
        return true;    
    }
    /**
     * Must be called only after validaCampos returns true, since it prints the fields that method
     * stored.
     */
    private void insereDados(){

        if(periodicaBox.isSelected()){
            numPeriodicas++;
            // chegada is set only by the periodic branch of validation, so it always holds this
            // task's arrival here.
            textArea.append("("+nome+", L="+carga+", P="+deadlinePeriodo+", Arr="+chegada+
                            ", D="+deadlineOcorrencia+", Pri= "+prioridade+")\n");
            inseriu = true;
            nomeField.setText("P"+(numPeriodicas+1));
            cargaField.setText("");
            deadlinePeriodoField.setText("");
            minChegadaChegadaField.setText("");
            deadlineOcorrenciaField.setText("");
            prioridadeField.setText("");
        }
        else{
             // Built as values each followed by a space, e.g. {2.0, 5.5} gives "2.0 5.5 ".
             ocorrenciasString="";
             if(ocorrencias!=null){
                 for(int i=0;i<ocorrencias.length;i++){
                    ocorrenciasString+=ocorrencias[i]+" ";
                  }
             }
             numAperiodicas++;
             textArea.append("("+nome+", L="+carga+", D="+deadlinePeriodo+", MinArr="+minChegada+", Oc="
                          +ocorrenciasString+") \n");
             inseriu = true;
             nomeField.setText("A"+(numAperiodicas+1));
             cargaField.setText("");
             deadlinePeriodoField.setText("");
             minChegadaChegadaField.setText("");
             deadlineOcorrenciaField.setText("");
             // Cleared so a later aperiodic task with an empty list does not reuse this task's
             // occurrences.
             ocorrencias = null;
        }
    }
  
}
