/*
 * Draws a scheduling timeline for one processor's tasks into an off-screen image and shows it in a
 * scrollable internal frame. gerarImagemDoGrafico paints the whole image from the current task
 * list, time limit and horizontal scale, and it must run again whenever one of these changes. Each
 * time it runs, the label's icon has to be replaced. Choosing a processor, zooming and saving all
 * work on the shared image field. A mouse-driven ruler is painted over the label and is not part
 * of the saved image. A Statistics button opens a statistics frame for every processor.
 */
package source;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Internal frame that is resizable and closable but not maximizable. It acts as its own listener
 * for every button, the ruler checkbox and the processor combo.
 */
public class GUI_GraficoMulti extends JInternalFrame implements ActionListener
{
	//Componentes
	Graphics2D g;
	/**
	 * Full plot image, rebuilt from scratch by each call to gerarImagemDoGrafico. graficoLabel
	 * keeps showing the old image until a new ImageIcon is set.
	 */
	BufferedImage grafico;
	Image graficoTemp;
	ArrayList<ObjetoTarefaParaGrafico> tarefas;
	ImageIcon graficoIcon; 
	JPanel graficoPanel;
	JPanel botoesPanel;
	JScrollPane scrollPane;
	JLabel graficoLabel;
	JButton fecharButton;
	JButton salvarButton;
	JButton maisZoomButton;
	JButton menosZoomButton;
	JButton estatsButton;
	JCheckBox reguaBox;
	JComboBox processadorCombo;
	
	String escalonador;
	String dataString;
	ALG_Miope miopeAlg;
	Container container;
	Processador processadorSelecionado;
	ArrayList<Processador> processadores;
	/**
	 * Time horizon in time units. Together with escalaX it sets the image width, and every task
	 * segment or arrow beyond it is clipped or skipped.
	 */
	int limite;
	/**
	 * Ruler position in label coordinates, updated only while the ruler is on. X is the cursor x
	 * plus one and Y is the cursor y, where the time text is drawn.
	 */
	int X;
	int Y;
	/**
	 * Pixels per time unit. It starts at 2 and the zoom buttons keep it a power of two between 1
	 * and 16.
	 */
	int escalaX;
	
	/**
	 * Opens with the first processor's tasks, so procs must have at least one element. The combo
	 * can switch to the others later.
	 */
	public GUI_GraficoMulti(ArrayList<Processador> procs, int lim, String escal, ALG_Miope miope,String data)
	{
		this(Utilitarios.prepararTarefasParaOGrafico(procs.get(0).getTarefasListTarefa()), lim, escal, data, procs);
		this.miopeAlg = miope;
	}

	/**
	 * Plots the given tasks. With no processor list (procs null) it is a single processor's plot,
	 * with no processor combo.
	 */
	GUI_GraficoMulti(ArrayList<ObjetoTarefaParaGrafico> tars, int lim, String escal, String data, ArrayList<Processador> procs)
	{
		super("Scheduling Plot"+ " - "+escal,false,true,true);	
		this.dataString = data;
        container= getContentPane();
        this.processadores = procs;
		// Only the first processor is selected when a list is given. A null list leaves no
		// selection, so the saved file name gets no processor suffix.
		this.processadorSelecionado = procs == null ? null : procs.get(0);
		tarefas = tars;
        this.limite = lim;
        this.escalonador = escal;
        this.escalaX = 2;
		
		// Must run before graficoIcon is built on the next lines, because it creates grafico.
		gerarImagemDoGrafico();
				
		//componentes
	    reguaBox = new JCheckBox("Show ruler");
	    reguaBox.addActionListener(this);		
		graficoPanel = new JPanel(); 
		graficoPanel.setBackground(Color.WHITE);
		graficoIcon = new ImageIcon(grafico); 
		// Paints the icon first and then, when the ruler is on, a vertical line at X with the time
		// under the cursor. The time uses integer division with the 45-pixel left margin removed.
		// For example, escalaX 2 and X 145 gives 72 - 22 = 50.
		graficoLabel = new JLabel() 		
		{
		      protected void paintComponent(Graphics g) 
		      {
		          super.paintComponent(g);
		          if(reguaBox.isSelected())
		          {
			          g.setColor(Color.black);
			          g.drawLine(X,0,X,graficoPanel.getHeight());
			          g.drawString("t = "+((X / escalaX) - 45/escalaX),(X+4),Y);
		          }
		      }	 
		};
			
		graficoLabel.setIcon(graficoIcon);
		
		graficoLabel.addMouseMotionListener(new java.awt.event.MouseMotionListener()
	    {
	        public void mouseDragged(java.awt.event.MouseEvent e)
	        {
	        	
	        }
	        public void mouseMoved(java.awt.event.MouseEvent e)
	        {
	        	if(reguaBox.isSelected())
	        	{
		        	// Only the stored position changes here. The repaint makes paintComponent draw
		        	// the ruler line at the new spot.
		        	X = e.getX()+1;
		        	Y = e.getY();
	        		graficoLabel.repaint();
	        	}
	        }
	    });

		
		graficoPanel.add(graficoLabel);
		scrollPane = new JScrollPane(graficoPanel);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setPreferredSize(new java.awt.Dimension(620,375));
		// The processor combo exists only when a processor list was given. montarGUI and
		// actionPerformed check for it being null.
		if(procs != null)
		{
			processadorCombo = new JComboBox(preencherProcessadoresComboBox());
			processadorCombo.addActionListener(this);
		}
		maisZoomButton = new JButton("Zoom +");
		maisZoomButton.addActionListener(this);
		menosZoomButton = new JButton("Zoom -");
		menosZoomButton.addActionListener(this);
		salvarButton = new JButton("Save plot");
		salvarButton.addActionListener(this);
		estatsButton = new JButton("Statistics");
		estatsButton.addActionListener(this);
		fecharButton = new JButton("Close");
		fecharButton.addActionListener(this);
		botoesPanel = new JPanel();		
		montarGUI();		
	}
	
	/**
	 * Places the plot at the top and the controls at the bottom, then packs and shows the frame.
	 * It runs last in the constructor, after every component exists.
	 */
	private void montarGUI()
	{
		if(processadorCombo != null)
		{
			botoesPanel.add(new JLabel("Processor:"));
			botoesPanel.add(processadorCombo);
		}
		botoesPanel.add(maisZoomButton);
		botoesPanel.add(menosZoomButton);
		botoesPanel.add(salvarButton);
		botoesPanel.add(estatsButton);
		botoesPanel.add(fecharButton);
		botoesPanel.add(reguaBox);
		container.add(scrollPane,"North");
		container.add(botoesPanel,"South");
		this.pack();	
		this.setVisible(true);
	}

	/**
	 * Returns processor names in list order, so a combo index matches the same index in
	 * processadores.
	 */
	private Object[] preencherProcessadoresComboBox()
	{
		Iterator it = processadores.iterator();
		Object[] retorno = new Object[processadores.size()];
		Processador procTemp;
		int i = 0;
		while(it.hasNext())
		{
		   procTemp = (Processador)it.next();
		   retorno[i] = procTemp.getNome();
		   i++;
		}		
		return retorno;
	}

	/**
	 * Repaints the entire plot. Time t maps to x = 45 + t*escalaX, and task k's row has its
	 * baseline at y = 80 + 50k with bars reaching up to 54 + 50k. Arrival arrows start at 50 +
	 * 50k. Tasks whose start-time list is null get only the text "Never executed".
	 */
	public void gerarImagemDoGrafico()  
	{
		
		
	    int numeroDaTarefa = 0;
		boolean term = false;
		ObjetoTarefaParaGrafico tarefaTemp = null;
		// Width leaves 45 px of margin on each side of the time axis, and height gives 50 px per
		// task plus 80. With escalaX 2, limite 100 and 3 tasks, the image is 290 x 230.
		grafico = new BufferedImage(90+escalaX*limite,50*tarefas.size() + 80, BufferedImage.TYPE_INT_RGB);  
		g = grafico.createGraphics();
		
		BasicStroke stroke = new BasicStroke(2.0f);
        g.setStroke(stroke);
		g.setColor(Color.WHITE);         
		g.fillRect(0, 0, grafico.getWidth(), grafico.getHeight()); 
		g.setColor(Color.BLACK);
		g.drawRect(15, 15, grafico.getWidth() - 30, grafico.getHeight()-30);         
		g.drawString(escalonador, grafico.getWidth()/2-35, 10);	
		// Dotted top and bottom axis lines at 30 px from the image edges. The tick marks below are
		// drawn on them.
		desenharLinhaPontilhada(g, 45, 30, grafico.getWidth()-45, 30, 1,1);
		desenharLinhaPontilhada(g, 45, grafico.getHeight()-30, grafico.getWidth()-45, grafico.getHeight()-30, 1,1);		     
		// A tick falls every 10 time units, which is 10*escalaX pixels. A full dotted gridline and
		// label appear at t = 0, wherever the pixel offset is a multiple of 50, and at limite. At
		// every zoom from 1 to 16, the multiples of 50 px fall every 50 time units. For example,
		// at escalaX 2 the step is 20 px and the label lands at offset 100, which is t = 50.
		for (int e=45; e<=(limite*escalaX) + 50 ; e = e + 10 * escalaX)      
		{
			if ( ((e - 45) != 0) && ((e - 45) % 50 != 0))
			{		
				if ( (e - 45) == limite*escalaX)
				{
					desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight() - 30, 1, 4);      
					g.drawString(""+(e - 45)/escalaX, e, 42); 
				}
				else
				{
					g.drawLine(e, 30, e , 32);         
					g.drawLine(e, grafico.getHeight() - 30, e , grafico.getHeight() - 32);  
				}			 	 		 		 
			}
			else
			{         
				desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight() - 30, 1, 4);         
				g.drawString(""+(e - 45)/escalaX, e, 42); 
			}
		}     

		// Row colours repeat every five tasks through numeroDaTarefa % 5.
		Color[] cores = new Color[5];
		cores[0] = new Color(153,50,204);
		cores[1] = new Color(58,95,205);
		cores[2] = new Color(102,205,0);
		cores[3] = new Color(255,106,106);
		cores[4] = new Color(135,206,250); 
		int[] xArray,yArray;
		
		Iterator it = tarefas.iterator();
		
		while(it.hasNext())
		{
			tarefaTemp = (ObjetoTarefaParaGrafico)it.next();
			g.setColor (cores[numeroDaTarefa % 5]); //escolhe a cor     
			// Baseline of the task's row across the whole time axis.
			g.drawLine(45,80 + numeroDaTarefa * 50, limite*escalaX + 45,80 + numeroDaTarefa * 50);    
			if(tarefaTemp.getTemposDeInicio() != null)
			{
				float[] listaOcorrenciasTemp = tarefaTemp.getTemposDeOcorrencias();
				//seta para cima marcando cada ocorrência até o limite
				for(int z = 0; z < listaOcorrenciasTemp.length && listaOcorrenciasTemp[z] <= limite; z++)
				{	
					// Upward arrow at each occurrence time no later than limite. The loop stops at
					// the first later occurrence, so occurrence times are expected in ascending
					// order.
					g.drawLine(45+(int)listaOcorrenciasTemp[z]*escalaX,50 + numeroDaTarefa * 50,45+(int)listaOcorrenciasTemp[z]*escalaX,80 + numeroDaTarefa * 50);
					xArray = new int[] {45+(int)listaOcorrenciasTemp[z]*escalaX,45+(int)listaOcorrenciasTemp[z]*escalaX + 3 ,45+(int)listaOcorrenciasTemp[z]*escalaX - 3};
					yArray = new int[] {50 + numeroDaTarefa * 50+ 3 - 5, 50 + numeroDaTarefa * 50 + 4, 50 + numeroDaTarefa * 50 + 4};
					g.fillPolygon( xArray, yArray, 3);
				}
				
				// Start i is paired with end i. When there is no end i, the segment runs to
				// limite.
				for(int i = 0; i < tarefaTemp.getTemposDeInicio().size() ; i++)
				{
					Float inicio = (Float)tarefaTemp.getTemposDeInicio().get(i);
					Float termino = (float)limite;
					if(i < tarefaTemp.getTemposDeTermino().size())
					{
						// A negative end time marks a finished run, drawn as a down arrow. Its
						// absolute value is used as the end.
						if((Float)tarefaTemp.getTemposDeTermino().get(i) < 0)
						{
							term = true;
						}
						termino = Math.abs(((Float)tarefaTemp.getTemposDeTermino().get(i)).floatValue());
					}    
					// Ends past limite are clamped and lose the arrow, because the real end is off
					// the plot.
					if(termino > limite)
					{
						termino = (float)limite;
						term = false;
					}
							
					// A segment that starts after limite is skipped, and the end arrow is not
					// drawn for it.
					if(inicio > limite)
						continue;
			
					  
					// Migrated tasks get a filled raised bar 26 px high. Other tasks get an open
					// box made of two vertical sides and a top edge.
					if(tarefaTemp.isMigrada())
					{
						g.setColor (cores[numeroDaTarefa % 5]);//escolhe a cor			
						g.fill3DRect(45+escalaX*inicio.intValue(),(numeroDaTarefa * 50) + 54,escalaX*(termino.intValue()-inicio.intValue()),26, true);	
					}
					else
					{
						g.drawLine(45+escalaX*inicio.intValue(),80 + numeroDaTarefa * 50,45+escalaX*inicio.intValue(),54 + numeroDaTarefa * 50);	
						g.drawLine(45+escalaX*termino.intValue(),80 + numeroDaTarefa * 50,45+escalaX*termino.intValue(),54 + numeroDaTarefa * 50);	
						
						// White dots break up the baseline under the segment, so the bottom of the
						// open box looks dashed.
						g.setColor(Color.white);			
						desenharLinhaPontilhada(g,45+escalaX*inicio.intValue(),80 + numeroDaTarefa * 50,45+escalaX*termino.intValue(),80 + numeroDaTarefa * 50,1,5);
						
						g.setColor(cores[numeroDaTarefa%5]);
				        g.drawLine(45+escalaX*inicio.intValue(),54 + numeroDaTarefa * 50,45+escalaX*termino.intValue(),54 + numeroDaTarefa * 50);	
				        
					}
					if(term)
					{
						xArray = new int[] {45+termino.intValue()*escalaX,45+termino.intValue()*escalaX + 3 ,45 + termino.intValue()*escalaX - 3};
						yArray = new int[] {80 + numeroDaTarefa * 50, 80 + numeroDaTarefa * 50- 4, 80 + numeroDaTarefa * 50 - 4};	
						g.fillPolygon(xArray, yArray, 3);   					
					}
					term = false;
				}     
				// numeroDaTarefa goes up once per task in both branches, so rows stay aligned with
				// the task order even for tasks that never ran.
				g.drawString(tarefaTemp.getNome(),25, 72 + numeroDaTarefa * 50);         
				numeroDaTarefa++;    						
			}		
			else
			{
				g.drawString(tarefaTemp.getNome(),25, 72 + numeroDaTarefa * 50);   
				g.drawString("Never executed",85, 72 + numeroDaTarefa * 50); 
				numeroDaTarefa++; 
			}		
		}		
		     
	}

	/**
	 * Routes each event by its source. Changing processor and zooming rebuild the image and swap
	 * the label icon, and the ruler checkbox only needs a repaint when it is turned off.
	 */
	public void actionPerformed (ActionEvent e)
	{
		if (e.getSource() == fecharButton)
	    {
				try
				{        
	            	this.setClosed(true);    
				} 
	            catch(PropertyVetoException ex)
				{
	                ex.toString();
	            }      
		}
		else if(e.getSource() == processadorCombo)
		{
			// The combo index is the processor's index in processadores, because the combo was
			// filled in list order.
			int indice = processadorCombo.getSelectedIndex();
			processadorSelecionado = processadores.get(indice);
			tarefas = Utilitarios.prepararTarefasParaOGrafico(processadorSelecionado.getTarefasListTarefa());
			gerarImagemDoGrafico();
			graficoIcon = new ImageIcon(grafico);
	    	graficoLabel.setIcon(graficoIcon);
			repaint();
		}
		else if(e.getSource()==reguaBox)
		{
			if(!reguaBox.isSelected())
			{
				graficoLabel.repaint();
			}
		}
		else if(e.getSource() == maisZoomButton || e.getSource() == menosZoomButton)
		{
			aplicarZoom(e);
			container.repaint();
		}
		else if(e.getSource() == estatsButton)
		{
			processadorSelecionado.getTarefasListTarefa();
			// The statistics frame gets every processor, not only the one currently selected.
			GUI_EstatisticasMulti estats = new GUI_EstatisticasMulti(processadores, escalonador, dataString);		
			GUI_DesktopView.CriarJInternalFrame(estats);
		}
		else if(e.getSource()==salvarButton)
		{
			salvarGrafico();
		} 
	}

	/**
	 * Doubles or halves escalaX between 1 and 16 and rebuilds the image. Reaching 16 disables Zoom
	 * +, and reaching 1 disables Zoom -. Zoom + always re-enables Zoom -, and Zoom - re-enables
	 * Zoom + whenever the scale is below 16.
	 */
	private void aplicarZoom(ActionEvent ev)
	{
		if(ev.getSource() == maisZoomButton)
		{
			escalaX = escalaX * 2;
			gerarImagemDoGrafico();
			if(escalaX > 1)
			{
				menosZoomButton.setEnabled(true);
			}
			if(escalaX == 16)
			{
				maisZoomButton.setEnabled(false);
			}
		}
		else
		{
			// Halving happens only while the result stays at least 1. At scale 1 the image is not
			// rebuilt, but it still gets reassigned below.
			if(escalaX / 2 >= 1)
			{
				escalaX = escalaX / 2;
				gerarImagemDoGrafico();
			}
			
			if(escalaX == 1)
			{
				menosZoomButton.setEnabled(false);
			}
			if(escalaX < 16)
			{
				maisZoomButton.setEnabled(true);
			}
		}
		graficoIcon = new ImageIcon(grafico);
	    graficoLabel.setIcon(graficoIcon);
	    // Keeps the viewport at its initial size, so the larger or smaller image scrolls instead
	    // of resizing the frame.
	    scrollPane.setPreferredSize(new java.awt.Dimension(620,375));
	}

	private void salvarGrafico() 
	{
		try 
		
		{			
			// The file name is the scheduler name, then the data string, then a space and the
			// processor name when one is selected, then .png. It is a relative path, so the file
			// is written to the working directory.
			File file = new File(escalonador + dataString + (processadorSelecionado == null ? "" : " " + processadorSelecionado.getNome()) + ".png");
			ImageIO.write(grafico, "png", file);
			JOptionPane.showMessageDialog(null, "Image saved as "+file.getName()+ " with success", "Image saved...", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (IOException e) 
		{			
			JOptionPane.showMessageDialog(null, "Error trying to save image!", "Error...", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Draws a dashed line from (x1,y1) to (x2,y2). Each period is a dash of tamanhoDoPontilhado
	 * followed by a gap of tamanhoDoEspaco, measured along the line. For example, a horizontal
	 * line from x 0 to 10 with dash 1 and gap 4 draws dashes at 0 to 1 and 5 to 6, then a final
	 * segment from 10 to 10.
	 */
	public void desenharLinhaPontilhada(Graphics g, int x1, int y1, int x2, int y2, double tamanhoDoPontilhado, double tamanhoDoEspaco)
		{
		// A zero-length line would make tamanhoDaLinha zero and divide by it below, so a single
		// point is drawn instead.
		if (x1 == x2 && y1 == y2)
	    	{
	        	g.drawLine(x1, y1, x2, y2);
	        	return;
		    }
		double tamanhoDaLinha = Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
		// Step vectors along the line direction: one full period for where each dash starts, and
		// one dash length for where it ends.
		double xIncEspaco = (x2-x1) / (tamanhoDaLinha/(tamanhoDoPontilhado+tamanhoDoEspaco));
		double yIncEspaco = (y2-y1) / (tamanhoDaLinha/(tamanhoDoPontilhado+tamanhoDoEspaco));
		double xIncPontilhado = (x2-x1) / (tamanhoDaLinha/tamanhoDoPontilhado);
		double yIncPontilhado = (y2-y1) / (tamanhoDaLinha/tamanhoDoPontilhado);
		int contador = 0;
		for (double i = 0; i < tamanhoDaLinha - tamanhoDoPontilhado; i+=(tamanhoDoPontilhado + tamanhoDoEspaco))
			{
	        	g.drawLine((int)(x1+xIncEspaco*contador), (int)(y1+yIncEspaco*contador), (int)(x1+xIncEspaco*contador+xIncPontilhado),(int) (y1+yIncEspaco*contador+yIncPontilhado));
	        	contador++;
			}
     	// If the last whole period ends at or before the line's length, one more piece is drawn
     	// from there to the exact end point, so the line reaches x2,y2 despite rounding to ints.
     	if ((tamanhoDoPontilhado + tamanhoDoEspaco) * (contador) <= tamanhoDaLinha)
			{
				g.drawLine((int)(x1+xIncEspaco*contador), (int)(y1+yIncEspaco*contador),x2,y2);
		    }
		}
}
