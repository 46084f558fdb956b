/*
 * Runs a quiz as an internal window: the user enters scheduling points one at a time (task,
 * entrance time, CPU release time, executed load), and these are checked against a simulated
 * schedule given to the constructor and then drawn as a chart. The Next button calls
 * avaliarEntrada, which validates each point and adds it to escalonamentoUsuario. Once cont
 * reaches tamanhoEscalonamento, correcao walks the user and simulated arrays side by side and
 * sorts the points into blue, green and red sets. gerarImagemDoGrafico then paints those sets
 * through pintaTarefa and desenharLinhaPontilhada. The field escalaX turns time units into pixels
 * for the chart, the ruler and the zoom.
 */
package source;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class GUI_ModoTeste extends JInternalFrame implements ActionListener {

	/**
	 * Kept in simulation order; correcao reads it by position through its array copy
	 * escalVelbeDor.
	 */
	ArrayList<TarefaParaComparacao> escalonamentoAlg;	//Escalonamento correto obtido pela simulacao
	ArrayList<TarefaParaComparacao> escalonamentoUsuario; //Escalonamento fornecido pelo usuario
	ArrayList<TarefaParaComparacao> tarefasList;		// Lista de Tarefas
	/**
	 * Read by correcao through field i, which only moves forward and stays on the object between
	 * calls.
	 */
	TarefaParaComparacao[] escalVelbeDor; //Escalonamento do VelbeDor em vetor: facilita a implementação da lógica
	/**
	 * Sized to the whole simulated schedule and filled from index 0 through z with simulated
	 * points the user matched exactly before any error or partial match; drawn in blue.
	 */
	TarefaParaComparacao[] escalFinal; //representa os pontos que estão corretos
	TarefaParaComparacao[] escalUser; //representa o escalonamento fornecido	
	/**
	 * Holds positions in escalUser, counted by m and drawn in green; sized to the quiz length.
	 */
	int[] indiCorretos; //indices dos pontos do usuário que estão corretos
	/**
	 * Holds positions in escalUser, counted by n and drawn in red; sized to the quiz length.
	 */
	int[] indiErrados; //indices dos pontos do usuário que estão errados
	ArrayList<String> nomeTarefas;
	String[] vetorNomes;
	String nomeEscalonador;
	int tamanhoEscalonamento;		
	/**
	 * escalaX is pixels per time unit (1 to 16), cont counts accepted user points, X and Y are the
	 * mouse position for the ruler, and z, i, m, n are the running counters of correcao.
	 */
	int escalaX, cont, X, Y, z, i, m,n,indicePrimeiroErro;
	/**
	 * ultimoValor is the release time of the last accepted point; a new entrance time may not be
	 * smaller than it.
	 */
	float limite, ultimoValor;
	
	
	//Componentes para a GUI
	Container container;	
	JPanel painelGrafico, botoesPainel, zoomPainel;
	JScrollPane painelScroll, logScroll;
	JComboBox tarefaComboBox;
	JTextField entradaTextField, saidaTextField, cargaTextField;	// Mostra dados das Tarefas
	JTextArea saidaTextArea;	
	JCheckBox reguaBox;		// Check Box para a Régua
	JButton proximaButton, cancelarButton, zoomMaisButton, zoomMenosButton;
	JLabel nomeTarefa, tempoEntrada, tempoSaida, tempoCarga;

	
   	//Componentes para desenho	
	Graphics2D g;
	BufferedImage grafico;
	ImageIcon graficoIcon;
	JLabel graficoLabel;
	boolean jaExecutou;	


	/**
	 * The super arguments make the window closable and maximizable but not resizable.
	 */
	public GUI_ModoTeste(ArrayList<TarefaParaComparacao> escal, float limite, ArrayList<TarefaParaComparacao> tComparacao, String nomeEscal)  {
        // suporte a janelas internas
		super("Quizz Mode - " + nomeEscal, false, true, true);		
		
		setPreferredSize(new Dimension (740,480));		
		escalonamentoAlg = new ArrayList<>(escal);
		tarefasList = new ArrayList<>(tComparacao);
		nomeEscalonador = nomeEscal;
		this.limite = limite;
		escalVelbeDor = escalonamentoAlg.toArray(new TarefaParaComparacao[escalonamentoAlg.size()]);
		vetorNomes = new String[tarefasList.size()];
		nomeTarefas = new ArrayList<>();
		escalFinal = new TarefaParaComparacao[escalonamentoAlg.size()];
		int tam = (tarefasList.size() > 2) ? Math.round(escalonamentoAlg.size()/(tarefasList.size()-1)) : escalonamentoAlg.size() - 1;
		tamanhoEscalonamento = tam > 10 ? 10 : tam;
		// The quiz length is at most four points, for example 4 when the simulation has 10 points
		// and 3 when it has only 3.
		tamanhoEscalonamento = Math.min(4, escalonamentoAlg.size()); //Tamanho fixo do quizz, ou todo um escalonamento menor
		escalonamentoUsuario = new ArrayList<>();
		// Field i is the next simulated point correcao will compare, so it starts at the head of
		// the schedule.
		z = 0; i = 0;indicePrimeiroErro = i;		
		escalaX = 2;
		cont = 0;
		nomeEscalonador = nomeEscal;	
		ultimoValor = (float) 0.0;
		
		
		container = getContentPane();
		tarefaComboBox = new JComboBox();		
        tarefaComboBox.addActionListener(this);
        nomeTarefa = new JLabel("Task");        
        entradaTextField = new JTextField(10);
        entradaTextField.addActionListener(this);
        tempoEntrada = new JLabel("Entrance");        
        saidaTextField = new JTextField(10);
        saidaTextField.addActionListener(this);
        tempoSaida = new JLabel("Release CPU");  
        cargaTextField = new JTextField(10);
        cargaTextField.addActionListener(this);
        tempoCarga = new JLabel("Executed Load");  
        saidaTextArea = new JTextArea(10,5);
        saidaTextArea.setFocusable(false);        
        //Desabilita régua por default
		reguaBox = new JCheckBox("Ruler");
		reguaBox.addActionListener(this);
		// The ruler and both zoom buttons stay off until gerarImagemDoGrafico has drawn a chart
		// for them to act on.
		reguaBox.setEnabled(false); 	
        proximaButton = new JButton("Next");
        proximaButton.addActionListener(this);        
        cancelarButton = new JButton("Close");
        cancelarButton.addActionListener(this); 
        zoomMaisButton = new JButton("Zoom +");        
        zoomMaisButton.addActionListener(this);
        zoomMaisButton.setEnabled(false); 
        zoomMenosButton = new JButton("Zoom -");        
        zoomMenosButton.addActionListener(this);
		zoomMenosButton.setEnabled(false);
       
   		botoesPainel = new JPanel();
		zoomPainel = new JPanel();
 		
    	painelGrafico = new JPanel();    	
		painelGrafico.setBackground(Color.WHITE);

		// Draws the ruler over the chart icon. The label uses integer division on both terms, for
		// example X = 145 and escalaX = 2 give 72 - 22 = t = 50.
		graficoLabel = new JLabel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                //Desenha régua
    			if (reguaBox.isSelected()) {
                    g.setColor(Color.black);                    
                    g.drawLine(X, 0, X, painelGrafico.getHeight());
                    g.drawString(("t = " + ((X/escalaX) - (45/escalaX))), X + 4, Y);
    			}          
            }
        };
         
        graficoLabel.addMouseMotionListener(new MouseMotionListener() {
            
            public void mouseDragged(MouseEvent e) {                
            }
            
            // Stores the cursor one pixel to the right and repaints only while the ruler is
            // checked, so plain mouse moves cost nothing.
            public void mouseMoved(MouseEvent e) {
            	if (reguaBox.isSelected()){
            		X= e.getX() + 1;      
            		Y = e.getY();
            		graficoLabel.repaint();      
            	}
            }
        }); 

		painelGrafico.add(graficoLabel);			
		painelScroll = new JScrollPane (painelGrafico);
		painelScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  		painelScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);		
  		painelScroll.setPreferredSize(new Dimension(620,375));  
  		
  		logScroll = new JScrollPane (saidaTextArea);
		logScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  		logScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);  		  		
  		logScroll.setMinimumSize(new Dimension(120,100));
                
    	//Preenchendo a lista de tarefas
    	preencheJComboBox();
    	// The estimate that follows reads simulated point tamanhoEscalonamento - 1, so the
    	// constructor needs at least one simulated point.
    	montarGUI();  
        
        //Instante estimado de término do quizz
    	saidaTextArea.append("Estimated Finish at T = " + escalonamentoAlg.get(tamanhoEscalonamento -1).getSaida()+"\n");
	}
	
	/**
	 * Buttons panel: the combo box, the three fields and Next sit in column 0, rows 0 to 4, with
	 * their labels and Close beside them in column 1. The log spans both columns from row 5.
	 */
	public void montarGUI(){
		GridBagConstraints cons = new GridBagConstraints();
		GridBagLayout layout = new GridBagLayout();
		botoesPainel.setLayout(layout);
		
		cons.fill = GridBagConstraints.BOTH;
		cons.insets = new Insets(5, 5, 5, 5);
		
		
		cons.gridx = 0; cons.gridy = 0;  
		botoesPainel.add(tarefaComboBox, cons); 
		
		cons.gridy = 1;  
		botoesPainel.add(entradaTextField, cons); 
		
		cons.gridy = 2;  
		botoesPainel.add(saidaTextField, cons); 
		
		cons.gridy = 3;  
		botoesPainel.add(cargaTextField, cons); 
		
		cons.gridy = 4; 
		botoesPainel.add(proximaButton, cons);
		
		cons.gridy = 5;  
		cons.gridheight = 2; 
		cons.gridwidth = 2; 
		botoesPainel.add(logScroll, cons);
		
		cons.gridheight = 1; 
		cons.gridwidth = 1; 
		
		cons.gridy = 7;  
		cons.gridx = 1; 
		cons.gridy = 0;  
		botoesPainel.add(nomeTarefa, cons);
		
		cons.gridy = 1;  
		botoesPainel.add(tempoEntrada, cons);
		
		cons.gridy = 2;  
		botoesPainel.add(tempoSaida, cons);
		
		cons.gridy = 3;  
		botoesPainel.add(tempoCarga, cons);
		
		cons.gridy = 4; 
		botoesPainel.add(cancelarButton, cons);
		
		cons.gridy = 7;  
		zoomPainel.add(reguaBox);
		zoomPainel.add(zoomMenosButton);
		zoomPainel.add(zoomMaisButton);
		
		// Only the chart scroll pane has nonzero weights, so it alone takes the extra space; it
		// spans 9 rows in column 2, beside the buttons and zoom panels.
		GridBagConstraints consContainer = new GridBagConstraints();
		GridBagLayout layoutContainer= new GridBagLayout(); 
		container.setLayout(layoutContainer);
		consContainer.fill = GridBagConstraints.BOTH;
		consContainer.insets = new Insets(5, 5, 5, 5);
		consContainer.gridx = 0; consContainer.gridy = 0;
		consContainer.gridheight = 7;
		consContainer.gridwidth = 2;  
		container.add(botoesPainel, consContainer);		
		consContainer.gridx= 0; consContainer.gridy = 8;
		consContainer.gridheight = 2;
		consContainer.gridwidth = 2; 
		container.add(zoomPainel, consContainer);
		consContainer.gridx= 2; consContainer.gridy = 0;  
		consContainer.gridheight = 9;
		consContainer.gridwidth = 4; 
		consContainer.weightx = 0.75;
		consContainer.weighty = 1.0;
		container.add(painelScroll, consContainer); 
		
		pack();
		setVisible(true);	
	}
	
	
	/**
	 * Each step either advances k and i together on a match, advances both by a recovery pattern,
	 * or advances k alone. Advancing k alone makes the next user point face the same simulated
	 * point again.
	 */
	public void correcao(){
		//Finaliza o escalonamento corrente		
		escalUser = escalonamentoUsuario.toArray(new TarefaParaComparacao[escalonamentoUsuario.size()]);
		
		 
		//Comparar o escalonamento do usuario com o do algoritmo
		int k;
		k = 0;
		indiCorretos = new int[tamanhoEscalonamento]; m = 0;
		indiErrados = new int[tamanhoEscalonamento]; n = 0;	
		boolean primeiroErro = false;
		float acrescimo;	
		boolean teste;
		acrescimo = 0;
		// acrescimo stays 0, so a match here needs equal times, not just equal order.
		while (k < escalUser.length) {
			teste = comparaAtemporal(escalVelbeDor[i],escalUser[k],acrescimo); 
			if (teste) { //Esta Ok
				// Exact matches count as already solved (blue) only while there has been no error
				// and no name-and-load match. After either of those, they are listed as correct
				// user points (green).
				if (!primeiroErro && m == 0) { //Correcao antes do primeiro erro
					escalFinal[z] = escalVelbeDor[i]; z++;	
				}
				else {
					indiCorretos[m] = k; m++;
				}
				i = i + 1;
				k = k + 1;			
			}
			else { //Verificar se esta correto mas atemporal
				// Same task and same load but different times still counts as correct (green), and
				// both arrays advance.
				boolean nomes = escalVelbeDor[i].getNome().equals(escalUser[k].getNome());
				boolean cargas =  escalVelbeDor[i].getCarga() == escalUser[k].getCarga();
				if (nomes && cargas) {
					indiCorretos[m] = k; m++;
					i = i + 1;
					k = k + 1; 
				}
				else {
					if (!primeiroErro) {
						primeiroErro = true;
					}
					// The recovery patterns read escalUser[k+1] and escalUser[k+2] and
					// escalVelbeDor[i+1], so at least two more user points must follow k. The
					// simulated array also needs i+1 to be in range.
					if (k + 2 < escalUser.length) {
						boolean jobs = escalVelbeDor[i+1].compara(escalUser[k + 1]);
						boolean nomes2 = escalVelbeDor[i].getNome().equals(escalUser[k + 2].getNome());
						float cargaTemp = escalUser[k].getCarga() + escalUser[k+2].getCarga();
						// Case A: the user split simulated point i around point i+1. For example,
						// the simulation has A with load 6 and then B, and the user gives A with
						// 3, B, then A with 3; all three user points turn red and i skips two
						// points.
						if (nomes && nomes2 && jobs && cargaTemp == escalVelbeDor[i].getCarga()) { //Pontos 3-5-4 quando esperado 3-4-5
							System.out.println("Case A found");
							for (int w = 0; w < 3; w++) {
								indiErrados[n] = k; n++;
								k = k + 1;
							}
							i = i + 2;
						}
						else 
						  if (escalVelbeDor[i].compara(escalUser[k + 1]) && escalVelbeDor[i+1].compara(escalUser[k])) { // Pontos 4-3 quando esperado 3-4
							  System.out.println("Case B found");
							  for (int w = 0; w < 2; w++) {
								  indiErrados[n] = k; n++;
								  k = k + 1;
							  }
							  i = i + 2;
						}
						else
						{
							// No pattern fits, so only k moves. The next user point is compared
							// with the same simulated point i.
							System.out.println("It was not possible to fix this step!");
							indiErrados[n] = k; n++;
							k = k + 1;
						}
					}
					else {
						// With fewer than three user points left, the patterns cannot be tested.
						// Point k, and the one after it if it exists, are marked red.
						System.out.println("No further fixing is possible");
						indiErrados[n] = k; n++;
						k = k + 1;
						// Marks the point after k as wrong too, and counts it, so it is drawn.
						if (k < escalUser.length) {
							indiErrados[n] = k; n++;
							k = k + 1;
						}
					}
				}
			} 
		}//Fim do laco while
		
		// Resetting cont lets a later count start from zero; Next is disabled just below, so no
		// more points arrive.
		cont = 0;
		System.out.println("k =" + k + " i =" + i + " z =" + z);
		
		//Gerando imagem do gráfico do quizz	
		gerarImagemDoGrafico();
		
		//Desabilitar os objetos necessarios
		entradaTextField.setEnabled(false);
		saidaTextField.setEnabled(false);
		cargaTextField.setEnabled(false);
		proximaButton.setEnabled(false);
	
		//Messages to user
		if (primeiroErro) {
			// Any unrecovered mismatch wins over a partial result. Perfect is reported only when
			// every point matched exactly and in order, because m stays 0 only then.
			JOptionPane.showMessageDialog(null , "Schedule has mistakes: WHAT HAPPENED?");
			saidaTextArea.append("Schedule has mistakes: WHAT HAPPENED?");
		}	
		else if (m > 0) {
			JOptionPane.showMessageDialog(null , "Schedule partially correct: TRY AGAIN");
			saidaTextArea.append("Schedule partially correct: TRY AGAIN");
		}		
		else {
			JOptionPane.showMessageDialog(null , "Perfect schedule: CONGRATULATIONS");
			saidaTextArea.append("Perfect schedule: CONGRATULATIONS");
		}
	}
	
	
	/**
	 * The image width covers up to the end of the last user point. For example, arrival 20,
	 * release 30 and escalaX 2 give a width of 20 from x = 45 + 40 = 85, so the image is 155
	 * pixels wide. The height gives 50 pixels per task plus margins.
	 */
	public void gerarImagemDoGrafico (){
		//Calculando o tamanho apenas para incluir a última tarefa (corrigir para incluir todas as tarefas!) 
		int larguraUltimaTarefa = Math.round((escalonamentoUsuario.get(escalonamentoUsuario.size()-1).getSaida() - escalonamentoUsuario.get(escalonamentoUsuario.size()-1).getChegada()) * escalaX);
		int posInicialUltimaTarefa = Math.round(45 + (escalaX * escalonamentoUsuario.get(escalonamentoUsuario.size()-1).getChegada()));
		int larguraGrafico = posInicialUltimaTarefa + larguraUltimaTarefa + 50;

		
		//Imagem utilizada para desenhar o gráfico na tela do usuário 
		grafico = new BufferedImage( larguraGrafico, (tarefasList.size()*50) + 130 , BufferedImage.TYPE_INT_RGB);		
		g = grafico.createGraphics();	
		
		//Imagem branca
		g.setColor(Color.WHITE);					
		g.fillRect(0,0,grafico.getWidth(),grafico.getHeight());
		
		/*Desenhando rectangulos*/
		if (z>0) {
			g.setColor(Color.BLUE); 
			for (int indG = 0; indG < z; indG++) {
				pintaTarefa(escalFinal[indG],g); //Desenhando os já elaborados e corretos						
			}	
		}
		if (m>0) {
			g.setColor(Color.GREEN);
			for (int cow = 0; cow < m; cow++) {
				pintaTarefa(escalUser[indiCorretos[cow]],g); //Desenhando os quizz do usuario corretos							
			}	
		}
		if (n > 0) {
			g.setColor(Color.RED);
			for (int cow = 0; cow < n; cow++) {
				pintaTarefa(escalUser[indiErrados[cow]],g); //Desenhando os quizz do usuario errados
			}	
		}
		BasicStroke stroke = new BasicStroke(2.0f);				
		g.setStroke(stroke);
		
		//Desenhando a moldura e o nome do escalonador
		g.setColor(Color.BLACK);
		// A 15-pixel border frame, with the scheduler name centred above it.
		g.drawRect(15,15,grafico.getWidth() - 30,grafico.getHeight() - 30);
		g.drawString(nomeEscalonador, (grafico.getWidth()/2) - 35, 10);

		//Desenhando a linha superior do eixo do tempo:
		desenharLinhaPontilhada(g, 45, 30, grafico.getWidth()-45, 30, 1.0, 1.0);
              		
		//Desenhando a linha inferior do eixo do tempo
		desenharLinhaPontilhada(g, 45, grafico.getHeight()-30, grafico.getWidth()-45, grafico.getHeight()-30, 1.0, 1.0);
        
		// Desenhando as linhas do eixo do tempo:
		int e;
		// Ticks every 10 time units starting at pixel 45, the origin of the time axis. Labelled
		// long dashes fall every 50 pixels, e.g. at escalaX = 2 that is t = 0, 25, 50. The loop
		// runs across the image width.
		for ( e = 45; e <= grafico.getWidth() - 45 ; e = e + (10 * escalaX) ) {
			if (((e-45) == 0) || ((e-45) % 50 == 0)) {			
				desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight()-30, 1.0, 4.0);
				g.drawString((e-45)/escalaX + "" ,e, 42);
			}			
			else if ((e-45) == tamanhoEscalonamento * escalaX) { //Long dash last mark
				desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight()-30, 1.0, 4.0);
				g.drawString((e-45)/escalaX + "" ,e, 42);
			}
			else {
				// Other ticks are 2-pixel marks on the top and bottom axes only.
				g.drawLine(e, 30, e, 32);
				g.drawLine(e, grafico.getHeight()-30, e, grafico.getHeight()-32);		
			}
		}
		desenharLinhaPontilhada(g, grafico.getWidth()-45, 30, grafico.getWidth()-45, grafico.getHeight()-30, 1.0, 4.0);		
			
		//Desenhando as linhas e o nome das tarefas
		stroke = new BasicStroke(1.75f);		
		g.setStroke(stroke);
		
		int q;
		// Row q sits at y = 80 + 50q in the order names were added, which is the same order
		// pintaTarefa uses to find a task's row.
		for ( q = 0; q < vetorNomes.length ; q++) {
			nomeTarefas.indexOf(vetorNomes[q]);
			
			//Desenhando as linhas da Tarefa
			g.drawLine(45, (q*50) + 80, grafico.getWidth() - 45, (q*50) + 80);

			//Desenhando o nome das Tarefas (a esquerda da linha da tarefa)
			g.drawString(vetorNomes[q], 25,(q*50) + 80);					
		}
		
		
		// A new icon replaces the old image on each call; zoom and ruler become usable from here
		// on.
		graficoIcon = new ImageIcon(grafico);
		graficoLabel.setIcon(graficoIcon);
		painelGrafico.repaint();
		zoomMaisButton.setEnabled(true);
		zoomMenosButton.setEnabled(true);		
		reguaBox.setEnabled(true); 
	}
	
	/**
	 * The row comes from the task's position in nomeTarefas, and the box ends 1 pixel above the
	 * row line. For example, row 1 with arrival 10, release 15 and escalaX 2 gives a box at x =
	 * 66, y = 103, width 10 and height 26.
	 */
	public void pintaTarefa(TarefaParaComparacao tar, Graphics2D g) {
			int numeroDaTarefa = nomeTarefas.indexOf(tar.getNome());
			int largura = Math.round((tar.getSaida() - tar.getChegada()) * escalaX);
			int Xinicial = Math.round(45 +(escalaX * tar.getChegada()));
			g.drawRect(Xinicial + 1,(numeroDaTarefa*50) + 80 - 27,largura,26);
	}	
		
	/**
	 * Re-selecting index 0 needs at least one task in the combo box.
	 */
	public void limpaCampos(){
		cargaTextField.setText("");
		entradaTextField.setText("");
		saidaTextField.setText("");
		tarefaComboBox.setSelectedIndex(0);
	}
		
	/**
	 * All four fields must be exactly equal as floats, after shifting the simulated times by
	 * acrescimo.
	 */
	boolean comparaAtemporal (TarefaParaComparacao tar, TarefaParaComparacao tar2, float acrescimo){				
		
			if (tar.getNome().equals(tar2.getNome()))
				if (tar.getChegada() + acrescimo == tar2.getChegada())
				if (tar.getSaida() + acrescimo  == tar2.getSaida())
				if (tar.getCarga() ==  tar2.getCarga())
						return true;				
	
		return false;
	}	
	
	/**
	 * Tasks without a name are skipped, so nomeTarefas, vetorNomes and the combo box share one
	 * order. A repeated name is added twice, and indexOf then finds the first one.
	 */
	void preencheJComboBox() {
		Iterator iteradorNomes = tarefasList.iterator();		
		TarefaParaComparacao tar;					
		while(iteradorNomes.hasNext()) {
			tar =  (TarefaParaComparacao) iteradorNomes.next();
			if (tar.getNome() !=  null) {
				tarefaComboBox.addItem(tar.getNome().toString());
				nomeTarefas.add(new String(tar.getNome()));				
			}
		}
		vetorNomes = nomeTarefas.toArray(new String[nomeTarefas.size()]);
	}
	/**
	 * An unknown name returns vetorNomes.length, for example 3 when there are three tasks.
	 */
	public int retornaNumeroTarefa (String nomeTarefa) {
		int indy;
		for (indy = 0; indy < vetorNomes.length; indy++)			
			if (nomeTarefa.equals(vetorNomes[indy]))
				return indy;
		
		return indy;
	}
	/**
	 * Float.parseFloat throws NumberFormatException on non-numeric text, and that exception is not
	 * caught here.
	 */
	public void avaliarEntrada() {
		if ((!entradaTextField.getText().equals("")) && (!saidaTextField.getText().equals("")) && (!cargaTextField.getText().equals("")))  {						
			float entrada, saida, carga;
			entrada = Float.parseFloat((entradaTextField.getText()));
			saida = Float.parseFloat(saidaTextField.getText());
			carga = Float.parseFloat(cargaTextField.getText());
		
			// Load must equal release minus entrance exactly, for example entrance 2, release 5
			// and load 3; any float rounding difference rejects the point.
			boolean cargaTeste = ((saida - entrada) == carga);
			
			if ((entrada < 0) || (saida < 0) || (entrada > saida) || (carga < 0) || !cargaTeste) {
				saidaTextArea.append("Invalid input values, try again\n");
				limpaCampos();							
			}
			else {	
				// Points must come in time order; a rejected point is not stored, but the fields
				// are still cleared below.
				if (entrada < ultimoValor) {
					saidaTextArea.append("Time of entrance cannot be smaller than previous task release time\n");
					JOptionPane.showMessageDialog(null , "Time of entrance cannot be smaller than previous task release time ");
				}
				else {					
					TarefaParaComparacao tar = new TarefaParaComparacao();
					tar.setChegada(entrada);
					tar.setSaida(saida);
					tar.setCarga(carga);
					tar.setNome(tarefaComboBox.getSelectedItem().toString());		
					ultimoValor = saida;		
					saidaTextArea.append("T:" + tar.getNome() + " Arr:" + tar.getChegada() + " S:" + tar.getSaida() + " L:" + tar.getCarga() +"\n");			
					
					// The point that makes cont equal tamanhoEscalonamento starts the correction;
					// with four quiz points, that is the fourth accepted point.
					if (cont <= tamanhoEscalonamento) {
						escalonamentoUsuario.add(tar);
						cont = cont + 1;
						if (cont  == tamanhoEscalonamento){
							//Enough points provided
							JOptionPane.showMessageDialog(null , "You provided enough scheduling points");
							saidaTextArea.append("You provided enough scheduling points\n");
							correcao();							
						}				
					}
					else {						
						JOptionPane.showMessageDialog(null, "You provided enough scheduling points");
						saidaTextArea.append("You provided enough scheduling points\n");
						//Perfoming automatic correction
						correcao();
					}
				}				
			}
			// Clears the fields on the accept path and on both reject paths.
			limpaCampos();								
		}
		else {
			saidaTextArea.append("Empty field \n");
			limpaCampos();							
		}		
	}
	
	/**
	 * Events from the combo box and the text fields match no branch and are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		//---------------------Botão Próximo----------------------	
		if (e.getSource() == proximaButton) {
			avaliarEntrada();
		}
		//--------------------Botão Cancelar ----------------------
		else if(e.getSource() == cancelarButton){			
			try {
				// A vetoed close is caught and leaves the window open.
				setClosed(true);
			} catch (PropertyVetoException ex) {
				ex.toString();
			}
		}
		//---------------------Botões Zoom-----------------------
		else if (e.getSource() == zoomMaisButton || e.getSource() == zoomMenosButton){
			aplicarZoom(e);
		}
		else if (e.getSource() == reguaBox){
			// Unchecking repaints once to remove the ruler line; checking draws nothing until the
			// next mouse move.
			if (reguaBox.isSelected() == false) {							
				graficoLabel.repaint();
			}	
		}	
	}
	
	/**
	 * Zoom doubles or halves escalaX within 1 to 16 (2, 4, 8, 16) and redraws the whole image at
	 * the new scale.
	 */
	private void aplicarZoom(ActionEvent ev) {
		if (ev.getSource()  == zoomMaisButton) {
			escalaX = escalaX * 2;
			
			gerarImagemDoGrafico();
			
			if (escalaX > 1) {
				zoomMenosButton.setEnabled(true);
			}

			if (escalaX == 16) {
				zoomMaisButton.setEnabled(false);
			}
		}
		else {
			if ((escalaX / 2) >= 1) {
				escalaX = escalaX / 2;
				gerarImagemDoGrafico();
			}

			if (escalaX == 1) {
				zoomMenosButton.setEnabled(false);
			}

			if (escalaX < 16) {
				zoomMaisButton.setEnabled(true);
			}
		}
    	
    	//Atualiza a imagem na tela do usuário
        graficoIcon = new ImageIcon(grafico); 
        // Shows the image built at the new scale, then restores the scroll pane's preferred size.
        graficoLabel.setIcon(graficoIcon);
        painelScroll.setPreferredSize(new Dimension(620,375));			
	}
	
	/**
	 * Dash and gap lengths are measured in pixels along the line. For example, a line from x = 45
	 * to 145 with 1 and 1 has length 100, a step of 2 pixels and a dash of 1 pixel, which gives 50
	 * dashes.
	 */
	public void desenharLinhaPontilhada(Graphics g, int x1, int y1, int x2, int y2, double tamanhoDoPontilhado, double tamanhoDoEspaco){		
		
	    //---Calculos---
	    
	    if(x1 == x2 && y1 == y2){
	        g.drawLine(x1, y1, x2, y2);
	        return;
	        }
	    
	    int contador = 0;
	    double tamanhoDaLinha = Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));	    
	    double xIncEspaco = (x2-x1) / (tamanhoDaLinha/(tamanhoDoPontilhado+tamanhoDoEspaco));
	    double yIncEspaco = (y2-y1) / (tamanhoDaLinha/(tamanhoDoPontilhado+tamanhoDoEspaco));
	    double xIncPontilhado = (x2-x1) / (tamanhoDaLinha/tamanhoDoPontilhado);
	    double yIncPontilhado = (y2-y1) / (tamanhoDaLinha/tamanhoDoPontilhado);
		    
	    for(double i = 0; i < tamanhoDaLinha - tamanhoDoPontilhado; i += tamanhoDoPontilhado + tamanhoDoEspaco){
	    	g.drawLine( (int)(x1+(xIncEspaco*(contador))), 
	    			(int)(y1+(yIncEspaco*(contador))),
	    			(int)(x1+(xIncEspaco*(contador))+xIncPontilhado),
	    			(int)(y1+(yIncEspaco*(contador)) + yIncPontilhado) 
	    			);
	    	
	        contador++;         
	  }
	    // Finishes the line up to the exact end point when the dashes stop short of it.
	    if((tamanhoDoPontilhado + tamanhoDoEspaco) * contador <= tamanhoDaLinha){
	    	g.drawLine( (int)(x1+(xIncEspaco*(contador))), (int)(y1+(yIncEspaco*(contador))), x2, y2);
	    }
	}	
}
