/*
 * Lets the user give each processor a focus list of other processors before running the focused
 * bidding algorithm. The left list selects one processor and the right list selects processors to
 * add to its focus. Insert attaches them and echoes the result into the text area. Any other
 * button adds all processors to the algorithm, starts it, closes this frame and opens either the
 * plot or the statistics frame, depending on the radio button passed in.
 */
package source;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import se.datadosen.component.RiverLayout;

public class GUI_ListaDeFoco extends JInternalFrame implements ActionListener
{
	JList processadorAtualList;
	JList processadoresFocoList;
	JLabel processadorAtualLabel;
	JLabel processadoresFocoLabel;
	JLabel espaco;
	JTextArea textArea;
	JScrollPane textAreaPane;
	JScrollPane listaAtualPane;
	JScrollPane listaFocoPane;
	JButton inserirButton;
	JButton concluirButton;
	Container container;
	JRadioButton plotarRadioButton;
	/**
	 * Algorithm that receives the processors and is started when the user finishes here. Its
	 * results feed the next frame.
	 */
	ALG_LeilaoFocado miopeAlg;
	ArrayList<Processador> processadoresList;
	
	/**
	 * The radio button is read only when the user finishes, to choose between the plot frame and
	 * the statistics frame.
	 */
	public GUI_ListaDeFoco(ArrayList<Processador> processadoresList, ALG_LeilaoFocado miopeAlg, JRadioButton radioButton)
	{
		super("Configuration of focus initial's list",false,true,true);
		this.processadoresList = processadoresList;
		this.plotarRadioButton = radioButton;		
		this.miopeAlg = miopeAlg;
		container = getContentPane();
		
		container.setLayout(new RiverLayout(5, 5));
		
		espaco = new JLabel("            ");
		processadorAtualLabel = new JLabel("Processor:");
		processadorAtualList = new JList(preencherProcessadoresComboBox());
		// Prints the number of processors to standard output, building the name array a second
		// time to do it.
		System.out.println("size " + preencherProcessadoresComboBox().length);
		// The current-processor list allows one selection. The focus list keeps JList's default,
		// which allows multiple selections.
		processadorAtualList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		listaAtualPane = new JScrollPane(processadorAtualList);
		listaAtualPane.setPreferredSize(new Dimension( 160, 80 ));
		listaAtualPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		processadoresFocoLabel = new JLabel("List:"); 
		processadoresFocoList = new JList(preencherProcessadoresComboBox());
				
		listaFocoPane = new JScrollPane(processadoresFocoList );
		listaFocoPane.setPreferredSize(new Dimension( 160, 80));
		listaFocoPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		inserirButton = new JButton("Insert"); 
		inserirButton.setFocusable( false );  
		inserirButton.addActionListener(this);
		concluirButton = new JButton("Finish");
		concluirButton.setFocusable( false );  
		concluirButton.addActionListener(this);
		textArea = new JTextArea(5, 5); 
		textArea.setFocusable( false );  
		textAreaPane = new JScrollPane(textArea ); 
		textAreaPane.setVisible(true);
		textAreaPane.setFocusable( false );  
		
		montarGUI();		
	}
	
	private void montarGUI()
	{
		container.add(processadorAtualLabel);
		container.add("tab",processadoresFocoLabel);
		container.add("tab hfill",inserirButton);
		container.add("br",listaAtualPane);
		container.add("tab",listaFocoPane);
		container.add("tab hfill",concluirButton);
        container.add("br hfill vfill",textAreaPane);
	}

	/**
	 * Returns names in list order with trailing spaces added. Every place that reads a selected
	 * value trims it before comparing it to getNome().
	 */
	private Object[] preencherProcessadoresComboBox()
	{
		Iterator it = processadoresList.iterator();
		Object[] retorno = new Object[processadoresList.size()];
		Processador procTemp;
		int i = 0;
		while(it.hasNext())
		{
		   procTemp = (Processador)it.next();
		   retorno[i] = procTemp.getNome() + "                                  ";
		   i++;
		}		
		return retorno;
	}

	public void actionPerformed(ActionEvent e)
	{
		String procSel;
		// Only Insert is handled separately. Every other source, which here is only Finish, runs
		// the algorithm and closes the frame.
		if(e.getSource() != inserirButton)
		{
			for(Processador proc : processadoresList)
			{
				miopeAlg.addProcessador(proc);
			}
			// The algorithm starts before the frame closes, so its processor list and data string
			// are ready for the frame opened in finally.
			miopeAlg.comecar();
			try
		    {					
				this.setClosed(true);
		    }
			catch(PropertyVetoException ex)
			{
				ex.toString();
			}
			finally 
			{
		    	// Runs even if closing is vetoed, so the result frame always opens once Finish is
		    	// clicked.
		    	if(plotarRadioButton.isSelected())
		    	{			    		
		    		GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMulti(miopeAlg.getProcessadoresList(), (int)miopeAlg.getLimiteDeGeracao(), "Focussed Addressing Bidding", miopeAlg, miopeAlg.getDataString()));
		    	}
		    	else
		    	{
		    		GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMulti(miopeAlg.getProcessadoresList(), "Focussed Addressing Bidding", miopeAlg.getDataString()));
		    	}
		    }
		}
		else
		{
			// The padding is trimmed so the value matches getNome(). An Insert click with no
			// processor selected does nothing.
			if(processadorAtualList.getSelectedValue() == null)
				return;
			procSel = ((String)processadorAtualList.getSelectedValue()).trim();
			insereDados(procSel);
		}
	}
	
	/**
	 * Finds the processor by its exact name, taking the first match if names repeat. It then adds
	 * each trimmed selection from the focus list, skipping the processor itself with an error
	 * dialog. Finally it appends the processor's whole focus list to the text area and clears both
	 * selections.
	 */
	private void insereDados(String procAtualSelecionado)
	{
		Processador processadorSelecionado = null;
		for(Processador proc : processadoresList)
		{
			if(proc.getNome().equals(procAtualSelecionado))
			{
				processadorSelecionado = proc;
				break;
			}
		}
		
		for(Object o : processadoresFocoList.getSelectedValues())
		{
			String s = ((String)o).trim();
			if(s.equals(procAtualSelecionado))
			{
				JOptionPane.showMessageDialog(null, "Processor "+ procAtualSelecionado + " cannot participate in its own focus list: will be skipped.", "Error...", JOptionPane.ERROR_MESSAGE);
				continue;
			}
			// Each name comes from the same processor list, so the lookup finds a match unless two
			// processors share a name, in which case the first one is used.
			processadorSelecionado.addProcessadorFoco(getProcessadorPorNome(s));
		}
		
		// Lists the processor's focus list as it stands after the additions, including entries
		// from earlier Insert clicks.
		textArea.append("List for processor " + processadorSelecionado.getNome() + ":\n");
		for(Processador proc : processadorSelecionado.getProcessadorFocoList())
		{
			textArea.append(" "+proc.getNome());
		}
		textArea.append("\n");
		
		processadorAtualList.clearSelection();
	    processadoresFocoList.clearSelection();
	}

	/**
	 * Linear search by exact name. It returns the first match, or null when no processor has that
	 * name.
	 */
	private Processador getProcessadorPorNome(String nome)
	{
		for(Processador proc : processadoresList)
		{
			if(proc.getNome().equals(nome))
			{
				return proc;
			}
		}
		return null;
	}
}
