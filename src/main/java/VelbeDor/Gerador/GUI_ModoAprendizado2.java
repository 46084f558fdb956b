/*
 * Runs a practice exercise in which the user rebuilds a given schedule one step at a time. escal
 * is the expected schedule and tComparacao the task list. Each entry of task, entrance and release
 * is compared with the expected step at indice; a correct entry advances indice, moves
 * indiceGrafico to it and redraws the plot with every step up to it. Wrong entries are counted in
 * numerr, and from the third one in a row the expected values are shown. The exercise ends when
 * the last step asked for is right, which disables input.
 */
package VelbeDor.Gerador;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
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

import se.datadosen.component.RiverLayout;

/**
 * The plot stays blank until the first correct entry, because gerarImagemDoGrafico is called only
 * from avaliarEntrada and from the zoom buttons, which start disabled.
 */
public class GUI_ModoAprendizado2 extends JInternalFrame implements ActionListener{

	// atributos
	ArrayList<TarefaParaComparacao> tarefasList, escalonamentoAlg;

	/**
	 * The expected steps as an array; it is read at index indice when an entry is checked, and at
	 * indices 0 through indiceGrafico when the plot is drawn.
	 */
	TarefaParaComparacao[] escalVelbeDor;
	/**
	 * Task names in combo order; a name's index here is its row in the plot.
	 */
	ArrayList<String> nomeTarefas;
	String[] vetorNomes;
	String nomeEscal;
	/**
	 * indice is the next step to enter, indiceGrafico the last step drawn, numerr the count of
	 * wrong tries since the last correct one, and X and Y the ruler's pointer position.
	 */
	int escalaX, X, Y, numerr, tamanhoEscalonamento,indice, indiceGrafico;
	Container container;
	JPanel painelGrafico, painelBotoes;
	JButton inserirButton, cancelarButton,zoomMaisButton, zoomMenosButton;
	JLabel nomeLabel, chegadaLabel, saidaLabel, cargaLabel,graficoLabel,reguaLabel;
	JTextField chegadaTextField, saidaTextField,cargaTextField;
	JTextArea saidaTextArea;
	JComboBox tarefaComboBox;
	JCheckBox reguaBox;
	JScrollPane painelGraficoScroll, saidaTextAreaScroll;
	Graphics2D g;
	BufferedImage grafico;
	ImageIcon graficoIcon;

	// construtor
	public GUI_ModoAprendizado2(ArrayList<TarefaParaComparacao> escal, float limite,ArrayList<TarefaParaComparacao> tComparacao, String nomeEscal) {

		super("Practice Mode - " + nomeEscal, false, true, true);
		setPreferredSize(new Dimension(740, 480));

		// Copies, so the caller can change its lists afterwards without changing the exercise.
		this.escalonamentoAlg = new ArrayList<TarefaParaComparacao>(escal);

		this.tarefasList = new ArrayList<TarefaParaComparacao>(tComparacao);
		this.nomeEscal = nomeEscal;

		// Count of steps the student must enter: the first ten, or all of a shorter schedule.
		tamanhoEscalonamento = Math.min(10, escalonamentoAlg.size());

		// Holds every expected step, though only the first tamanhoEscalonamento are asked for.
		escalVelbeDor = escalonamentoAlg.toArray(new TarefaParaComparacao[escalonamentoAlg.size()]);

		vetorNomes = new String[tarefasList.size()];
		// Must exist before preencheJComboBox runs below, which adds to it and replaces vetorNomes
		// with its contents.
		nomeTarefas = new ArrayList<String>();
		indice = 0;
		indiceGrafico = 0;
		escalaX = 2;
		container = getContentPane();

		// botoes, labels, textField
		painelBotoes = new JPanel();
		nomeLabel = new JLabel("Task");
		chegadaLabel = new JLabel("Entrance");
		chegadaLabel.setToolTipText("Instant when task is allocated to the CPU ");
		saidaLabel = new JLabel("Release CPU");
		saidaLabel.setToolTipText("Instant when task releases the CPU, either by preemption or conclusion ");
		reguaLabel = new JLabel("Ruler");
		reguaLabel.setToolTipText("Inserts a time line in the schedule plot, accordingly to the mouse position ");
		
		// tarefa
		tarefaComboBox = new JComboBox();
		preencheJComboBox();

		// chegada, saida, carga
		chegadaTextField = new JTextField("", 5);
		saidaTextField = new JTextField("", 5);
		cargaTextField = new JTextField("", 5);

		// area de texto - saida
		saidaTextArea = new JTextArea(8, 18);
		saidaTextArea.setFocusable(false);
		saidaTextAreaScroll = new JScrollPane(saidaTextArea);
		saidaTextAreaScroll.setVisible(true);
		saidaTextAreaScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		saidaTextAreaScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		saidaTextAreaScroll.setPreferredSize(new Dimension(100, 100));

		// botoes inserir, fechar, zoom e regua
		inserirButton = new JButton("Insert");
		inserirButton.addActionListener(this);
		cancelarButton = new JButton("Close");
		cancelarButton.addActionListener(this);
		zoomMaisButton = new JButton("Zoom +");
		zoomMaisButton.addActionListener(this);
		zoomMaisButton.setFocusable(false);
		// Zoom stays off until the first correct entry: gerarImagemDoGrafico draws steps 0 through
		// indiceGrafico, which starts at 0, so zooming earlier would draw step 0 before it is
		// entered.
		zoomMaisButton.setEnabled(false);
		zoomMenosButton = new JButton("Zoom -");
		zoomMenosButton.addActionListener(this);
		zoomMenosButton.setFocusable(false);
		zoomMenosButton.setEnabled(false);
		reguaBox = new JCheckBox();
		reguaBox.addActionListener(this);


		// grafico
		painelGrafico = new JPanel();
		painelGrafico.setBackground(Color.WHITE);
		graficoLabel = new JLabel(){
			protected void paintComponent(Graphics g){
				
				super.paintComponent(g);

				// regua vertical na posicao do mouse
				if (reguaBox.isSelected()){
					g.setColor(Color.black);
					g.drawLine(X, 00, X , painelGrafico.getHeight());
					// Integer division: with escalaX 4 and X 85 this shows 21 - 11 = 10, the time
					// at pixel 45 + 10*4.
					g.drawString("t = " + (X/escalaX - 45/escalaX), X+4, Y);
				}
			}
		};

		graficoLabel.addMouseMotionListener(new java.awt.event.MouseMotionListener(){
			public void mouseDragged(MouseEvent e){}

			public void mouseMoved(MouseEvent e){
				if (reguaBox.isSelected()){
				X = e.getX()+1; Y = e.getY();
				graficoLabel.repaint();}
			}
		}
		);

		painelGrafico.add(graficoLabel);

		painelGraficoScroll = new JScrollPane(painelGrafico);
		painelGraficoScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		painelGraficoScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		painelGraficoScroll.setPreferredSize(new Dimension(620, 350));

		montarGUI();

		// escal must not be empty, since the next line reads the step at tamanhoEscalonamento - 1.
		JOptionPane.showMessageDialog(null," Number of tasks to schedule: " + tamanhoEscalonamento);

		// The finish shown is the release time of the last step the user must enter.
		saidaTextArea.append("Estimated finish at T = " + escalonamentoAlg.get(tamanhoEscalonamento-1).getSaida() +
				"\n");


	}//fim do metodo construtor


	private void montarGUI() {
		painelBotoes.setLayout(new RiverLayout(5, 5));
		painelBotoes.add(tarefaComboBox);
		painelBotoes.add("tab", nomeLabel);
		painelBotoes.add("br", chegadaTextField);
		painelBotoes.add("tab", chegadaLabel);
		painelBotoes.add("br", saidaTextField);
		painelBotoes.add("tab", saidaLabel);
		painelBotoes.add("br", inserirButton);
		painelBotoes.add("tab", cancelarButton);
		painelBotoes.add("br hfill vfill", saidaTextAreaScroll);

		painelBotoes.add("br", zoomMenosButton);
		painelBotoes.add("tab", zoomMaisButton);
		painelBotoes.add("br", reguaBox);
		painelBotoes.add(reguaLabel);

		container.setLayout(new RiverLayout(5, 5));
		container.add(painelBotoes);
		container.add("hfill vfill", painelGraficoScroll);
		this.pack();
		this.setVisible(true);
	}


	/**
	 * The image width runs to 50 pixels past the last step's bar: a last step from 20 to 30 at
	 * escalaX 2 starts at pixel 85 and is 20 wide, giving a width of 155. The height is 50 per
	 * task plus 130.
	 */
	public void gerarImagemDoGrafico() {

		// desenhando o grafico na label
		
		 TarefaParaComparacao ultimaTarefa = escalVelbeDor[tamanhoEscalonamento-1];
		 
		 int larguraUltimaTarefa = Math.round((ultimaTarefa.getSaida() -
		 ultimaTarefa.getChegada())* escalaX);
		 int posInicialUltimaTarefa = Math.round(45 +
		 escalaX*ultimaTarefa.getChegada());
		
		 int larguraGrafico = posInicialUltimaTarefa + larguraUltimaTarefa + 50;

		grafico = new BufferedImage(larguraGrafico, 50 * tarefasList.size() + 130, BufferedImage.TYPE_INT_RGB);
		
		g = grafico.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, grafico.getWidth(), grafico.getHeight());
		BasicStroke stroke = new BasicStroke(2.0f);
		g.setStroke(stroke);
		g.setColor(Color.BLACK);
		g.drawRect(15, 15, grafico.getWidth() - 30, grafico.getHeight() - 30);
		g.drawString(nomeEscal, (grafico.getWidth()) / 2 - 35, 10);

		// grid para indicar as celulas
		desenharLinhaPontilhada(g, 45, 30, grafico.getWidth() - 45, 30, 1f, 1f);
		desenharLinhaPontilhada(g, 45, grafico.getHeight() - 30, grafico.getWidth() - 45, grafico.getHeight() - 30, 1f, 1f);

		// The axis marks run to tamanhoEscalonamento*escalaX + 50 pixels, a bound built from the
		// count of steps rather than from a time. With 10 steps at escalaX 2 the marks fall at
		// offsets 0, 20, 40 and 60; the one at 20 equals tamanhoEscalonamento*escalaX and gets a
		// dotted line labelled 10.
		for (int e = 45; e <= tamanhoEscalonamento * escalaX +50; e+=10 * escalaX ){
			// final da ultima tarefa
			if ((e-45) != 0 && (((e - 45) % 50) != 0)){
				if (e-45 == tamanhoEscalonamento*escalaX){
					desenharLinhaPontilhada(g, e, 30,  e,	grafico.getHeight() - 30, 1f, 4f); g.drawString(new Integer((e-45)/escalaX).toString(),e, 42);
				} else {
					// desenha uma marca
					g.drawLine(e, 30, e, 32);
					g.drawLine(e, grafico.getHeight() -30 , e , grafico.getHeight() -30  - 2 );
				}
				} else {

					desenharLinhaPontilhada(g, e, 30,  e,	grafico.getHeight() - 30, 1f, 4f); g.drawString(new Integer((e-45)/escalaX).toString(),e, 42);
				}
		}

		// Closes the grid with a dotted line on the right margin.
		desenharLinhaPontilhada(g, grafico.getWidth()-45, 30,  grafico.getWidth()-45,	grafico.getHeight() - 30, 1f, 4f);

		// linhas horizontais por tarefa

		Color[] cores = new Color[5];
		cores[0] = new Color(153, 50, 204);
		cores[1] = new Color(255, 106, 106);
		cores[2] = new Color(102, 205, 0);
		cores[3] = new Color(58, 95, 205);
		cores[4] = new Color(135, 206, 250);

		// One baseline and label per task name; indexOf returns the first match, so two tasks with
		// the same name share a row, and a task's colour is cores[row % 5].
		for (int u = 0; u < vetorNomes.length; u++) {

			int numTar = nomeTarefas.indexOf(vetorNomes[u]);
			g.setColor(cores[numTar % 5]);
			g.drawLine(45, numTar * 50 + 80, grafico.getWidth() - 45	, numTar * 50 + 80);
			g.drawString(vetorNomes[u],25, numTar * 50 + 80); }

		// barras para as tarefas ja inseridas corretamente

		for (int i = 0; i <=indiceGrafico ; i++) {
			TarefaParaComparacao tar = escalVelbeDor[i];
			int numeroDaTarefa = nomeTarefas.indexOf(tar.getNome());
			int largura = Math.round((tar.getSaida()- tar.getChegada()) * escalaX);
			int Xinicial = Math.round(45 + escalaX * tar.getChegada());
			g.setColor(cores[numeroDaTarefa % 5]);
			g.drawRect(Xinicial + 1, numeroDaTarefa * 50 + 80 - 26, largura,26);
		}

		// A new icon is needed because each call creates a new image in grafico.
		graficoIcon = new ImageIcon(grafico);
		graficoLabel.setIcon(graficoIcon);
		painelGrafico.repaint();

	}

	/**
	 * Wraps the current image in a new icon, puts the label back into the plot panel and
	 * revalidates the layout.
	 */
	public void refreshPainel() {
		graficoIcon = new ImageIcon(grafico);
		graficoLabel.setIcon(graficoIcon);
		painelGrafico.add(graficoLabel);
		container.repaint();
		container.validate();
		painelGrafico.validate();
	}

	/**
	 * The combo must hold at least one name, because selecting index 0 in an empty JComboBox
	 * throws IllegalArgumentException.
	 */
	public void limpaCampos() {
		cargaTextField.setText("");
		chegadaTextField.setText("");
		saidaTextField.setText("");
		JComboBox b = tarefaComboBox;
		b.setSelectedIndex(0);
	}

	/**
	 * Tasks with a null name are left out of the combo, nomeTarefas and vetorNomes, so they get no
	 * row.
	 */
	void preencheJComboBox(){
		Iterator iteradorNomes = tarefasList.iterator();

			while(iteradorNomes.hasNext()){
				TarefaParaComparacao tar = (TarefaParaComparacao) iteradorNomes.next();
				if (tar.getNome() != null){
				tarefaComboBox.addItem(tar.getNome().toString());
				this.nomeTarefas.add(new String(tar.getNome()));}
			}
			this.vetorNomes = nomeTarefas.toArray(new String[nomeTarefas.size()]);
	}

	/**
	 * Reads one entry and checks it against the next expected step; the fields are cleared
	 * afterwards whatever the outcome.
	 */
	public void avaliarEntrada(){
		// testa pra ver se eh vazio

		if (!chegadaTextField.getText().equals("")	&& !saidaTextField.getText().equals("")) {

			// Both fields must hold numbers, since Float.parseFloat throws NumberFormatException
			// on other text.
			float entrada = Float.parseFloat(chegadaTextField.getText());
			float saida = Float.parseFloat(saidaTextField.getText());
			float carga = saida - entrada;
			boolean cargaTeste = true;

			// Rejects negative times and an entrance later than the release; equal times, which
			// give a zero load, pass.
			if ((entrada < 0) || (saida < 0)|| (entrada > saida)|| (carga < 0) || !cargaTeste) {
				saidaTextArea.append("Invalid input values, try again\n");
				JOptionPane.showMessageDialog(null,"Invalid input values, try again ");
				limpaCampos();} else {
				TarefaParaComparacao tar = new TarefaParaComparacao();
				tar.setChegada(entrada);
				tar.setSaida(saida);
				tar.setCarga(carga);
				tar.setNome(tarefaComboBox.getSelectedItem()	.toString());
				saidaTextArea.append("T:" + tar.getNome() + " Ch:"+ tar.getChegada() + " S:" + tar.getSaida() + " C:"
						   + tar.getCarga() + "\n");

				// testar a entrada aderente com os dados do vetor
				// esconalamento algoritmo em tal indice
				// do indice
				// pega a tarefa no JComboBox e verifica com a outra tarefa
				TarefaParaComparacao tarTemp = escalVelbeDor[indice];

				// compara decides whether the entry matches the expected step; the entry is echoed
				// to the log before the check either way.
				if (tar.compara(escalVelbeDor[indice])) {
					numerr = 0;
					// Set before indice advances, so the redraw includes the step just entered.
					indiceGrafico = indice;
					// The first correct entry turns on zoom and the ruler.
					if (indice == 0) {
						zoomMaisButton.setEnabled(true);
						zoomMenosButton.setEnabled(true);
						reguaBox.setEnabled(true);
					}
					saidaTextArea.append("Correct input\n");
					gerarImagemDoGrafico();

					// After the last step the inputs are disabled, and indice stays on that step.
					if (indice + 1 < tamanhoEscalonamento) {
						indice++;
					} else {
						saidaTextArea.append("Your schedule is correct! CONGRATULATIONS\n");
						JOptionPane.showMessageDialog(null,"Your schedule is correct! CONGRATULATIONS ");
						chegadaTextField.setEnabled(false);
						saidaTextField.setEnabled(false);
						cargaTextField.setEnabled(false);
						inserirButton.setEnabled(false);
					}


				} else {
					numerr = numerr + 1;
					// The counter resets only on a correct entry, so the first two wrong tries get
					// a try-again message, and the third and every later one in a row show the
					// expected values.
					if (numerr > 2) {
						saidaTextArea.append("Allocation still not correct.\nExpected values are:\nTask="	+ tarTemp.getNome() + "\nEntrance=" + tarTemp.getChegada() + "\nRelease=" +tarTemp.getSaida());
						JOptionPane.showMessageDialog(null," Allocation still not correct." +	"\nExpected values are:" + "\nTask=" + tarTemp.getNome() + "\nEntrance=" + tarTemp.getChegada() + "\nRelease=" +tarTemp.getSaida());
						} else {
						saidaTextArea.append("Allocation is not correct, try again\n");
						JOptionPane.showMessageDialog(null," Allocation is not correct, try again ");
						}}}

			// limpando os campos uma vez o usuario tenha inserido
			limpaCampos();

		} else {
			saidaTextArea.append("Empty field \n");
			JOptionPane.showMessageDialog(null,"Empty field");
			limpaCampos();
		}
	}


	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == this.inserirButton) {
			avaliarEntrada();

		} else if (e.getSource() == this.cancelarButton) {
			try {
				setClosed(true);
			} catch (PropertyVetoException ex) {
				ex.toString();
			}
		} else if ((e.getSource() == this.zoomMaisButton)||(e.getSource() == this.zoomMenosButton) ){
			aplicarZoom(e);
			graficoLabel.repaint();
		} else if (e.getSource() == this.reguaBox && !reguaBox.isSelected()){
			graficoLabel.repaint();
		}


	}

	/**
	 * Doubles or halves escalaX and redraws; Zoom + is disabled at 16 and Zoom - at 1, and halving
	 * 1 would give 0, so it is skipped.
	 */
	private void aplicarZoom(ActionEvent ev){
		if (ev.getSource() == this.zoomMaisButton){
			this.escalaX = this.escalaX*2;
			gerarImagemDoGrafico();

			if (this.escalaX > 1)  zoomMenosButton.setEnabled(true);
			if (this.escalaX == 16)  zoomMaisButton.setEnabled(false);

		} else {

			if (((escalaX/2)) >= 1){
				this.escalaX = this.escalaX/2;
				gerarImagemDoGrafico();
			}

			if (this.escalaX == 1)  zoomMenosButton.setEnabled(false);
			if (this.escalaX < 16)  zoomMaisButton.setEnabled(true);

		}
	}

	// desenha a linha pontilhada segmento por segmento

	public void desenharLinhaPontilhada(Graphics g, int x1, int y1, int x2,
			int y2, double tamanhoDoPontilhado, double tamanhoDoEspaco){

		// A zero-length line is drawn as a single point, since the step sizes below divide by the
		// line's length.
		if (x1 == x2 && y1 == y2){
			g.drawLine(x1, y1, x2, y2);
			return;
		}

		double tamanhoDaLinha = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1)
				* (y2 - y1));

		// calcula o xinc e yinc das linhas e espacos

		double xIncEspaco = (x2 - x1) / (tamanhoDaLinha / (tamanhoDoPontilhado + tamanhoDoEspaco));
		double yIncEspaco = (y2 - y1) / (tamanhoDaLinha / (tamanhoDoPontilhado + tamanhoDoEspaco));
		double xIncPontilhado = (x2 - x1) / (tamanhoDaLinha / tamanhoDoPontilhado);
		double yIncPontilhado = (y2 - y1) / (tamanhoDaLinha / tamanhoDoPontilhado);
		int contador = 0;

		// From (100,30) to (100,40) with dash 1 and gap 4 the step is 5 pixels, so dashes cover y
		// 30 to 31 and 35 to 36 before the loop ends at i = 10.
		for (double i = 0; i < (tamanhoDaLinha - tamanhoDoPontilhado); i += (tamanhoDoPontilhado + tamanhoDoEspaco)) {
			g.drawLine((int) (x1 + (xIncEspaco * contador)), (int) (y1 + (yIncEspaco * contador)), (int) (x1 + (xIncEspaco * contador) + xIncPontilhado),
					(int) (y1 + (yIncEspaco * contador) + yIncPontilhado));
			contador++;
		}

		// Draws the last piece, from the next dash start to the end point, when that start is not
		// past the line's end; in the example above this is the point at y 40.
		if ((tamanhoDoPontilhado + tamanhoDoEspaco) * contador <= tamanhoDaLinha) {
			g.drawLine((int) (x1 + (xIncEspaco * contador)), (int) (y1 + (yIncEspaco * contador)), x2, y2);
		}

	}


}
