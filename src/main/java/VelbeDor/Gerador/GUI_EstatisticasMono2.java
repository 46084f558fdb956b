/*
 * Internal frame that shows and saves the statistics of an Estatisticas built from the given task
 * list. A combo box lists "General" at index 0 and then each task name. Show fills seven text
 * fields with the general figures or those of the selected task, formatted to two decimals. Save
 * builds an HTML report with the general section and one section per task, prefixed by each task's
 * toString, writes it to a file named from the algorithm and date strings, and then disables the
 * Save button. Close closes the frame.
 */
package VelbeDor.Gerador;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import se.datadosen.component.RiverLayout;

/**
 * Acts as the ActionListener for all three buttons and tells them apart by event source.
 */
public class GUI_EstatisticasMono2 extends JInternalFrame implements ActionListener{

    JButton exibirButton;
    JButton fecharButton;
    JButton salvarButton;
    
    JComboBox tarefasComboBox;
        
    JLabel numeroDeAtrasosL;
    JLabel numeroRelativoDeAtrasosL;
    JLabel tempoMedioDeProcessamentoL;
    JLabel atrasoRelativoDeProcessamentoL;
    JLabel tempoMedioDePerdaDeDeadlineL;
    JLabel perdaRelativaDeDeadlineL;
    JLabel numeroDeOcorrenciasL;

    JTextField numeroDeAtrasosF;
    JTextField numeroRelativoDeAtrasosF;
    JTextField tempoMedioDeProcessamentoF;
    JTextField atrasoRelativoDeProcessamentoF;
    JTextField tempoMedioDePerdaDeDeadlineF;
    JTextField perdaRelativaDeDeadlineF;
  	JTextField numeroDeOcorrenciasF;
  	
  	JEditorPane saidaEditorPane;     
    
    Container container;
    
    /**
     * saida accumulates the HTML report text, and algoritmo plus data form the saved file's name.
     */
    String saida, algoritmo, data;
    ArrayList<Tarefa> tarefas;
    
    NumberFormat formatador;
    
    Estatisticas estatisticas;
    
    
   	
    /**
     * The tarefas field and the Estatisticas helper hold the same list reference, so the combo box
     * and the statistics see the same tasks.
     */
    public GUI_EstatisticasMono2(ArrayList<Tarefa> tarefasList, String alg, String dt){
        // JInternalFrame arguments: title, not resizable, closable, maximizable.
        super("Scheduling Statistics - " + alg, false, true, true);
        
        algoritmo = alg;
        data = dt;
        
        estatisticas = new Estatisticas(tarefasList);
        
        tarefas = tarefasList;
        
        saida = "";
        
        // The two-decimal pattern shows 1/3 as 0.33, using the default locale's decimal separator.
        formatador = new DecimalFormat("0.00");
        
        
        
        exibirButton = new JButton("Show");
        exibirButton.addActionListener(this);

        salvarButton = new JButton("Save");
        salvarButton.addActionListener(this);
        
        fecharButton = new JButton("Close");
        fecharButton.addActionListener(this); 
        
        // The pane is not added to the layout. salvarHTML uses it to hold the HTML and write it to
        // the file.
        saidaEditorPane = new JEditorPane();
        saidaEditorPane.setFont(exibirButton.getFont());
        saidaEditorPane.setContentType("text/html");
        saidaEditorPane.setText("<html><br>                                   <br><br><br><br><br><br><br><br></html>");
        saidaEditorPane.setEditable(false);
        
        // Must run after tarefas is assigned, because preencherComboBox reads it.
        tarefasComboBox = new JComboBox(preencherComboBox());
        
        numeroDeOcorrenciasL = new JLabel ("Number of task occurrences:"); 
        numeroDeOcorrenciasL.setToolTipText("Number de task occurrences in the interval shown");
                
      	numeroDeAtrasosL = new JLabel("Number of tasks missing deadline:");
      	numeroDeAtrasosL.setToolTipText("Number of missed deadlines");
        
        numeroRelativoDeAtrasosL = new JLabel("Number of missed deadlines"
                                            + " / "
                                            + "Number of occurrences:");
        numeroRelativoDeAtrasosL.setToolTipText("Number of deadline losses compared to the occurrences total");                                           
        
        tempoMedioDeProcessamentoL = new JLabel("Average turnaround time:");
        tempoMedioDeProcessamentoL.setToolTipText("Turnaround time");
        
        atrasoRelativoDeProcessamentoL = new JLabel("Average percentage of"
                                                   + " turnaround time / load:");
        atrasoRelativoDeProcessamentoL.setToolTipText("Ratio between turnaround time and load");
                
        tempoMedioDePerdaDeDeadlineL = new JLabel("Average lateness for"
                                                 + " missed deadlines:");
        tempoMedioDePerdaDeDeadlineL.setToolTipText("Average deadline lateness ");
        
        perdaRelativaDeDeadlineL = new JLabel("Average Time late"
                                             + " / "
                                             + "Task load:");
        perdaRelativaDeDeadlineL.setToolTipText("Average ratio between deadline lateness and absolute deadline");
                                             
        numeroDeOcorrenciasF = new JTextField(5);
        numeroDeAtrasosF = new JTextField(5);
        numeroRelativoDeAtrasosF = new JTextField(5);
        tempoMedioDeProcessamentoF = new JTextField(5);
        atrasoRelativoDeProcessamentoF = new JTextField(5);
        tempoMedioDePerdaDeDeadlineF = new JTextField(5);
        perdaRelativaDeDeadlineF = new JTextField(5);
        
        container = getContentPane();
        container.setLayout(new RiverLayout(5, 5));
                
        montarGUI();
      

    }

    
    /**
     * Puts the selector and buttons on the first row and then one row per statistic. Here "br"
     * starts a new line, and "tab hfill" aligns the field at a tab stop and stretches it
     * horizontally.
     */
    private void montarGUI(){
      
       
        container.add(new JLabel ("Statistics: "));
        container.add(tarefasComboBox);
        container.add(exibirButton);
        container.add(salvarButton);
        container.add(fecharButton);
        
        container.add("br", numeroDeOcorrenciasL);
        container.add("tab hfill", numeroDeOcorrenciasF);
      

        container.add("br", numeroDeAtrasosL);
        container.add("tab hfill", numeroDeAtrasosF);
      

        container.add("br", numeroRelativoDeAtrasosL);
        container.add("tab hfill", numeroRelativoDeAtrasosF);
      

        container.add("br", tempoMedioDeProcessamentoL);
        container.add("tab hfill", tempoMedioDeProcessamentoF);
      

        container.add("br", atrasoRelativoDeProcessamentoL);
        container.add("tab hfill", atrasoRelativoDeProcessamentoF);

      
        container.add("br", tempoMedioDePerdaDeDeadlineL);
        container.add("tab hfill", tempoMedioDePerdaDeDeadlineF);
      
        
        container.add("br", perdaRelativaDeDeadlineL);
        container.add("tab hfill", perdaRelativaDeDeadlineF);


    }
    
    
    /**
     * Puts "General" at index 0 and the task names from index 1 in list order; tasks T1 and T2
     * give General, T1, T2. actionPerformed and salvarHTML both depend on this offset.
     */
    private Object[] preencherComboBox() {
    
        Tarefa tarefaTemp;
        
        Iterator tarefa = tarefas.iterator();
        
        Object retorno[] = new Object[tarefas.size() + 1];
        
        int i = 1;
        
        retorno[0] = "General";
        
        while(tarefa.hasNext()) {
        
            tarefaTemp = (Tarefa) tarefa.next();
           
            retorno[i] = tarefaTemp.getNome();
            
            i++;
        }
        
        return retorno;
    }
    
    
    /**
     * Index 0 shows the pooled figures and any positive index shows the named task. A source other
     * than Show or Save is handled as Close.
     */
    public void actionPerformed (ActionEvent e){
    
    	int indice;
        
        if (e.getSource() == exibirButton) {
            
            indice = tarefasComboBox.getSelectedIndex();

                if(indice > 0){
                
                    exibirEstatisticasIndividuais((String) tarefasComboBox.getSelectedItem());
                    
                }
                else {
                  
                  	exibirEstatisticasGerais();
                  
                }	
                  
        } else if(e.getSource() == salvarButton) {
                    
            salvarHTML();
            // The button is disabled even when writing failed, so each frame attempts its report
            // only once.
            salvarButton.setEnabled(false);

       	} else {
        
            try{
                // If a listener vetoes the close, the PropertyVetoException is caught, nothing is
                // reported, and the frame stays open.
                setClosed(true);
            } catch( PropertyVetoException acon) {
                acon.toString();
            }
        }
    }
    
    /**
     * A NaN relative turnaround, which Estatisticas returns when the task has no turnaround times,
     * switches to the placeholder branch.
     */
    private void exibirEstatisticasIndividuais(String nomeTarefa){

      
        // Appended to saida, which salvarHTML later reassigns, so this header does not reach the
        // saved file.
        saida += "<b>"
               + " Task Statistics "
               + nomeTarefa
               + ":</b>";
        
        double temp = estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa);
  
        if(Double.isNaN(temp)) {
        
        	saida += "<br><u>Task "
                   + nomeTarefa
                   + " never executed/occurred</u><br><br>";
                     
          	// The occurrence count needs no turnaround data, so it is still shown while every
          	// other field gets a dash.
          	numeroDeOcorrenciasF.setText("" + estatisticas.getNumeroDeOcorrencias(nomeTarefa));
          	numeroDeAtrasosF.setText("-");
          	numeroRelativoDeAtrasosF.setText("-");
                        
          	tempoMedioDeProcessamentoF.setText("-");
                        
          	atrasoRelativoDeProcessamentoF.setText("-");

            tempoMedioDePerdaDeDeadlineF.setText("-");

            perdaRelativaDeDeadlineF.setText("-");
        
        }
        else {
        
          numeroDeOcorrenciasF.setText("" + estatisticas.getNumeroDeOcorrencias(nomeTarefa));
          
          numeroDeAtrasosF.setText("" + estatisticas.getNumeroDeAtrasos(nomeTarefa));

          numeroRelativoDeAtrasosF.setText(""
                                         + formatador.format(estatisticas.getNumeroRelativoDeAtrasos(nomeTarefa)));
                                        					

          tempoMedioDeProcessamentoF.setText(""
                                           + formatador.format(estatisticas.getTempoMedioDeEntrega(nomeTarefa))
                                           );
                                         
          atrasoRelativoDeProcessamentoF.setText(formatador.format(estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa))
                                                      + "%");

          tempoMedioDePerdaDeDeadlineF.setText(""
                                              + formatador.format(estatisticas.getTempoMedioDePerdaDeDeadline(nomeTarefa))
                                              );

          perdaRelativaDeDeadlineF.setText(""
                                          + formatador.format(estatisticas.getPerdaRelativaDeDeadline(nomeTarefa))
                                          );

        }           
     
    } 
    
    
    /**
     * Unlike the per-task view there is no NaN placeholder here, so an empty pool shows whatever
     * the formatter prints for NaN.
     */
    private void exibirEstatisticasGerais(){
        
        numeroDeOcorrenciasF.setText("" + estatisticas.getNumeroDeOcorrenciasGeral());
    
	// Must come before the next call, because getNumeroRelativoDeAtrasosGeral divides the total
	// that this call caches.
	numeroDeAtrasosF.setText("" + estatisticas.getNumeroDeAtrasosGeral());
                
    numeroRelativoDeAtrasosF.setText(""
                                  + formatador.format(estatisticas.getNumeroRelativoDeAtrasosGeral()));
                                
               
    tempoMedioDeProcessamentoF.setText(""
                 + formatador.format(estatisticas.getTempoMedioDeEntregaGeral()));
                   
    atrasoRelativoDeProcessamentoF.setText(formatador.format(estatisticas.getTempoMedioRelativoDeEntregaGeral())
                                                        + "%");
                                
	tempoMedioDePerdaDeDeadlineF.setText(""
                                       + formatador.format(estatisticas.getTempoMedioDePerdaDeDeadlineGeral()));
                                      
          	
                                        			       
	perdaRelativaDeDeadlineF.setText(""
                               + formatador.format(estatisticas.getPerdaRelativaDeDeadlineGeral()));
        
    }
    
    
    /**
     * Rebuilds saida from scratch and then adds one section per combo item, using the same NaN
     * test as the on-screen view.
     */
    private void salvarHTML() {
    
    	 
     // The concatenation evaluates getNumeroDeAtrasosGeral before getNumeroRelativoDeAtrasosGeral,
     // which the relative figure needs.
     saida = "<b>"
             + "<br> General Statistics:</b>"
             + "<br> "
             + "<u>Number of occurrences</u>: "
             + estatisticas.getNumeroDeOcorrenciasGeral()
             + "<br> "
             + "<u>Number of missed deadlines</u>: "
             + estatisticas.getNumeroDeAtrasosGeral()
             + "<br> "
             + "<u>Relative number of missed deadlines</u>: "
             + formatador.format(estatisticas.getNumeroRelativoDeAtrasosGeral())
             + "<br> "
             + "<u>Average turnaround time</u>: "
             + formatador.format(estatisticas.getTempoMedioDeEntregaGeral())
             + "<br> "                                       
             + "<u>Average percentage of turnaround time / load</u>: "
             + formatador.format(estatisticas.getTempoMedioRelativoDeEntregaGeral())
             + "%"
             + "<br> "                                       
             + "<u>Average lateness for missed deadlines</u>: "
             + formatador.format(estatisticas.getTempoMedioDePerdaDeDeadlineGeral())
             + "<br> "
             + "<u>Relative deadline loss</u>: "
             + formatador.format(estatisticas.getPerdaRelativaDeDeadlineGeral())
             + "<br>"
             + "<br>";

  	 
     String nomeTarefa;
     
     // Starts at 1 to skip the General entry.
     for (int i = 1; i < tarefasComboBox.getItemCount(); i++){
		
        nomeTarefa = (String) tarefasComboBox.getItemAt(i);
        
         
        saida += "<b>"
               + " Task "
               + nomeTarefa
               + " Statistics:</b>";
        
        double temp = estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa);
        
        if (Double.isNaN(temp))
          saida += "<br><u>Task "
                 + nomeTarefa
                 + " never executed/occurred</u>"
                 + "<br>"
                 + "<br>";
        
        else {
     
     			
          saida += "<br> "
                 + "<u>Number of occurrences</u>: "
                 + estatisticas.getNumeroDeOcorrencias(nomeTarefa)
                 + "<br> "
                 + "<u>Number of missed deadlines</u>: "
                 + estatisticas.getNumeroDeAtrasos(nomeTarefa)
                 + "<br> "
                 + "<u>Relative number of missed deadlines</u>: "
                 + formatador.format(estatisticas.getNumeroRelativoDeAtrasos(nomeTarefa))
                 + "<br> "
                 + "<u>Average turnaround time</u>: "
                 + formatador.format(estatisticas.getTempoMedioDeEntrega(nomeTarefa))
                 + "<br> "                                       
                 + "<u>Average percentage of turnaround time / load</u>: "
                 + formatador.format(estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa))
                 + "%"
                 + "<br> "                                       
                 + "<u>Average lateness for missed deadlines</u>: "
                 + formatador.format(estatisticas.getTempoMedioDePerdaDeDeadline(nomeTarefa))
                 + "<br> "
                 + "<u>Relative deadline loss</u>: "
                 + formatador.format(estatisticas.getPerdaRelativaDeDeadline(nomeTarefa))
                 + "<br>"
                 + "<br>";
        
		}
  	 }
    
		try {
        
        	// Only the file gets the raw task dump, placed ahead of the statistics.
        	String saidaTemp =  adicionarDadosDasTarefas() + saida;
        
        	saidaEditorPane.setText(saidaTemp);
                
                
                
            // FileWriter creates or truncates the file relative to the working directory;
            // algoritmo "A" and data "1" give A1.html.
            FileWriter w = new FileWriter(algoritmo + data + ".html");
                       
            // JEditorPane.write outputs the document through its HTML editor kit, so the file
            // holds HTML regenerated from the pane, not the raw string.
            saidaEditorPane.write(w);
                       
            w.close();
        
            // Resets the pane to the report without the task dump.
            saidaEditorPane.setText(saida);
        
            JOptionPane.showMessageDialog(null, "Statistics saved as "
                                                + algoritmo
                                                + data
                                                + ".html"
                                                + " with success", "Statistics saved...", JOptionPane.INFORMATION_MESSAGE);
                                                
		}catch( IOException i) {
			// Catches an IOException from creating, writing or closing the file. actionPerformed
			// still disables Save afterward.
			JOptionPane.showMessageDialog(null, "Error while saving the statistics!", "Error...", JOptionPane.ERROR_MESSAGE);
		}
    }
    
    /**
     * Joins each task's toString with <br> separators in list order, and an empty list gives an
     * empty string.
     */
    private String adicionarDadosDasTarefas() {
    
        String retorno = "";
        
        Iterator it = tarefas.iterator();
        
        while(it.hasNext()){
        
            retorno += it.next().toString();
            
            retorno += "<br>"; 
        }
    
        return retorno; 
    
    }
}
