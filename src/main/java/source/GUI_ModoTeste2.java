/*
 * Runs a quiz window where the user enters a CPU schedule one step at a time (task, entry time,
 * exit time, executed load) and grades it against a reference schedule from the caller. The Next
 * button calls avaliarEntrada, which checks each step and adds it to escalonamentoUsuario. Once
 * tamanhoEscalonamento steps are in, correcao walks both schedules with shared cursors and sorts
 * the user's steps into blue, green and red index sets. It then calls gerarImagemDoGrafico, which
 * paints a Gantt chart image into graficoLabel. The zoom buttons change escalaX and redraw the
 * chart, and the Ruler box overlays a time cursor; both stay disabled until the first chart
 * exists.
 */
package source;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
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

import se.datadosen.component.RiverLayout;

/**
 * One ActionListener serves every control; actionPerformed tells the controls apart by event
 * source.
 */
public class GUI_ModoTeste2 extends JInternalFrame implements ActionListener {

	/**
	 * escal is the reference schedule in time order, and tComparacao supplies the task names for
	 * the combo box and the chart rows. escal must hold at least one entry, because the finish
	 * hint reads entry tamanhoEscalonamento - 1.
	 */
	public GUI_ModoTeste2(ArrayList<TarefaParaComparacao> escal, float limite,
			ArrayList<TarefaParaComparacao> tComparacao, String nomeEscal) {
		super("Quizz Mode - " + nomeEscal, false, true, true);
		setPreferredSize(new Dimension(740, 480));
		this.escalonamentoAlg = new ArrayList<TarefaParaComparacao>(escal);
		this.tarefasList = new ArrayList<TarefaParaComparacao>(tComparacao);
		nomeEscalonador = nomeEscal;
		this.limite = limite;
		escalVelbeDor = escalonamentoAlg.toArray(new TarefaParaComparacao[escalonamentoAlg.size()]);
		vetorNomes = new String[tarefasList.size()];
		nomeTarefas = new ArrayList<String>();
		escalFinal = new TarefaParaComparacao[escalonamentoAlg.size()];
		int tam = (tarefasList.size() > 2 ? Math.round(escalonamentoAlg.size() / (tarefasList.size() - 1))
				: escalonamentoAlg.size() - 1);
		tamanhoEscalonamento = (tam > 10 ? 10 : tam);
		// The size actually used is the smaller of 4 and the reference length, so a 3-entry
		// reference asks for 3 steps and a 9-entry one asks for 4.
		tamanhoEscalonamento = Math.min(4, escalonamentoAlg.size());
		escalonamentoUsuario = new ArrayList<TarefaParaComparacao>();
		z = 0;
		i = 0;
		indicePrimeiroErro = i;
		escalaX = 2;
		cont = 0;
		nomeEscalonador = nomeEscal;
		ultimoValor = 0;
		container = getContentPane();

		tarefaComboBox = new JComboBox<String>();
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

		saidaTextArea = new JTextArea(10, 5);
		saidaTextArea.setFocusable(false);// impede o cursor de ir pra outro componente.

		reguaBox = new JCheckBox("Ruler");
		reguaBox.addActionListener(this);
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

		// While the ruler is on, draws a vertical line at the last mouse X and labels it with its
		// time. 45 is the chart's left margin, and the integer divisions turn X = 65 at escalaX 2
		// into 32 - 22 = 10.
		graficoLabel = new JLabel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				if (reguaBox.isSelected()) {
					g.setColor(Color.black);
					g.drawLine(X, 0, X, painelGrafico.getHeight());
					g.drawString("t = " + (X / escalaX - 45 / escalaX), X + 4, Y);
				}
			}
		};
		graficoLabel.addMouseMotionListener(new MouseMotionListener() {

			public void mouseDragged(MouseEvent arg0) {
			}

			// Tracks the mouse only while the ruler is on, so turning it off leaves X and Y at
			// their last values.
			public void mouseMoved(MouseEvent arg0) {
				if (reguaBox.isSelected()) {
					X = arg0.getX() + 1;
					Y = arg0.getY();
					graficoLabel.repaint();
				}
			}

		});

		painelGrafico.add(graficoLabel);
		painelScroll = new JScrollPane(painelGrafico);
		painelScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		painelScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		painelScroll.setPreferredSize(new Dimension(620, 375));

		logScroll = new JScrollPane(saidaTextArea);
		logScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		logScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		logScroll.setPreferredSize(new Dimension(100, 100));
		// Must run before any limpaCampos call, since setSelectedIndex(0) needs a filled combo
		// box; it also builds vetorNomes for the row labels.
		preencheJComboBox();

		montarGUI();
		// Shows the exit time of the last reference entry the user has to reproduce, which is
		// where the graded part ends.
		saidaTextArea.append("Estimated Finish at T = " + escalonamentoAlg.get(tamanhoEscalonamento - 1).getSaida()
				+ "\n");
	}

	/**
	 * In RiverLayout, "br" starts a new line and "tab" moves to the next tab stop, so each field
	 * gets its label beside it. Packing and showing happen here, so the frame is visible once the
	 * constructor returns.
	 */
	public void montarGUI() {

		botoesPainel.setLayout(new RiverLayout(5, 5));
		botoesPainel.add(tarefaComboBox);
		botoesPainel.add("tab", nomeTarefa);

		botoesPainel.add("br", entradaTextField);
		botoesPainel.add("tab", tempoEntrada);

		botoesPainel.add("br", saidaTextField);
		botoesPainel.add("tab", tempoSaida);

		botoesPainel.add("br", cargaTextField);
		botoesPainel.add("tab", tempoCarga);

		botoesPainel.add("br", proximaButton);
		botoesPainel.add("tab", cancelarButton);

		botoesPainel.add("br hfill vfill", logScroll);

		botoesPainel.add("br", zoomMenosButton);
		botoesPainel.add("tab", zoomMaisButton);

		botoesPainel.add("br", reguaBox);

		container.setLayout(new RiverLayout(5, 5));
		container.add(botoesPainel);
		container.add("hfill vfill", painelScroll);
		this.pack();

		this.setVisible(true);
	}

	/**
	 * Walks user steps with k and reference entries with the field i. Exact matches before any
	 * mistake or partial match go to escalFinal (blue); later exact matches and name-and-load
	 * matches go to indiCorretos (green); mismatches go to indiErrados (red). Example: reference A
	 * 0-2 load 2, B 2-5 load 3 against user A 0-2 load 2, B 3-6 load 3 gives A blue, B green and
	 * the partial message.
	 */
	public void correcao() {
		escalUser = escalonamentoUsuario.toArray(new TarefaParaComparacao[escalonamentoUsuario.size()]);

		boolean teste, jobs, nomes, nomes2, cargas;
		// acrescimo stays 0, so comparaAtemporal demands exact equality of both times.
		float acrescimo = 0;

		int k = 0;
		// Both index arrays are sized to the step count, which equals escalUser's length when
		// avaliarEntrada triggers grading.
		indiCorretos = new int[tamanhoEscalonamento];
		m = 0;
		indiErrados = new int[tamanhoEscalonamento];
		n = 0;
		boolean primeiroErro = false;

		while (k < escalUser.length) {
			teste = comparaAtemporal(escalVelbeDor[i], escalUser[k], acrescimo); // comparing only the name, load, arrival and exit times.
			if (teste) {
				if (!primeiroErro && m == 0) {// adicionando acertos sugeridos pelo 'mestre'
					escalFinal[z] = escalVelbeDor[i];
					z++;
				} else {// adicionando acertos sugeridos pelo usuário
					indiCorretos[m] = k;
					m++;
				}
				i++;
				k++;
				continue;
			}
			// Same task and load with different times still counts as correct. Because m is then
			// above 0, later exact matches also go green instead of blue.
			nomes = escalVelbeDor[i].getNome().equals(escalUser[k].getNome());
			cargas = escalVelbeDor[i].getCarga() == escalUser[k].getCarga();
			if (nomes && cargas) {
				indiCorretos[m] = k;
				m++;
				i += 1;
				k += 1;
				continue;
			}

			if (!primeiroErro)
				primeiroErro = true;

			// The repair patterns look two steps ahead in the user schedule and one ahead in the
			// reference, so they are tried only while k + 2 is in range.
			if ((k + 2) < escalUser.length) {
				jobs = escalVelbeDor[i + 1].compara(escalUser[k + 1]);
				nomes2 = escalVelbeDor[i].getNome().equals(escalUser[k + 2].getNome());
				float cargaTemp = (escalUser[k].getCarga() + escalUser[k + 2].getCarga());
				// Matches a reference task the user split around another task. User k and k+2
				// carry the reference name and their loads add up to the reference load, while
				// compara accepts user k+1 against the next reference entry. Example: reference A
				// load 4 against user A load 1, B, A load 3.
				if (nomes && nomes2 && jobs && cargaTemp == escalVelbeDor[i].getCarga()) {
					// temporal integrity case
					System.out.println("Case A found");
					for (int w = 0; w < 3; w++) {
						indiErrados[n] = k;
						n++;
						k += 1;
					}
					i += 2;
				} else if (escalVelbeDor[i].compara(escalUser[k + 1]) && escalVelbeDor[i + 1].compara(escalUser[k])) {
					// 2 adjacent values items switched in position, case b
					System.out.println("Case B found");
					// Two neighbouring steps swapped: both are marked red, and both reference
					// entries are consumed.
					for (int w = 0; w < 2; w++) {
						indiErrados[n] = k;
						n++;
						k += 1;
					}
					i += 2;
				} else {
					// fix is not possible
					System.out.println("It was not possible to fix this step!");
					// Only the user cursor advances, so the next user step is compared with the
					// same reference entry.
					indiErrados[n] = k;
					n++;
					k += 1;
				}
			} else {// no fix is possible for this schedule
				// No lookahead fits near the end, so the mismatched step and, if present, the one
				// after it are marked red together.
				System.out.println("No further fixing is possible");
				indiErrados[n] = k;
				n++;
				k += 1;
				// The next entry is wrong too, and is counted, so the drawing loop paints it.
				if (k < escalUser.length) {
					indiErrados[n] = k;
					n++;
					k++;
				}

			}
		}
		// Resets the step counter. The inputs and Next are disabled below, so grading runs once
		// per window.
		cont = 0;
		System.out.println("k =" + k + " i =" + i + " z =" + z);
		gerarImagemDoGrafico();
		entradaTextField.setEnabled(false);
		saidaTextField.setEnabled(false);
		cargaTextField.setEnabled(false);
		proximaButton.setEnabled(false);
		// Any mismatch outranks partial matches. A perfect result needs every step to be an exact
		// match, with no name-and-load-only match.
		if (primeiroErro) {
			JOptionPane.showMessageDialog(null, "Schedule has mistakes: WHAT HAPPENED?");
			saidaTextArea.append("Schedule has mistakes: WHAT HAPPENED?");
		} else if (m > 0) {
			JOptionPane.showMessageDialog(null, "Schedule partially correct: TRY AGAIN");
			saidaTextArea.append("Schedule partially correct: TRY AGAIN");
		} else {
			JOptionPane.showMessageDialog(null, "Perfect schedule: CONGRATULATIONS");
			saidaTextArea.append("Perfect schedule: CONGRATULATIONS");
		}

	}

	public void gerarImagemDoGrafico() {
		// Chart width follows the end of the user's last step: at escalaX 2, a step from 10 to 16
		// gives start 45 + 20 = 65, width 12 and image width 127. Height allows 50 pixels per task
		// plus margins. At least one user step must exist.
		TarefaParaComparacao ultimaTarefa = escalonamentoUsuario.get(escalonamentoUsuario.size() - 1);
		int larguraUltimaTarefa = Math.round((ultimaTarefa.getSaida() - ultimaTarefa.getChegada()) * escalaX);
		int posInicialUltimaTarefa = Math.round(45 + (escalaX * ultimaTarefa.getChegada()));
		int larguraGrafico = posInicialUltimaTarefa + larguraUltimaTarefa + 50;
		grafico = new BufferedImage(larguraGrafico, (tarefasList.size() * 50) + 130, BufferedImage.TYPE_INT_RGB);

		g = grafico.createGraphics();// cria o gráfico para salvar o vizualização na imagem do gráfico
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, grafico.getWidth(), grafico.getHeight());
		// Layers are drawn blue, then green, then red, so a red box over the same spot stays on
		// top.
		if (z > 0) {
			g.setColor(Color.BLUE);

			for (int indG = 0; indG < z; indG++) {
				pintaTarefa(escalFinal[indG], g);
			}
		}

		if (m > 0) {
			g.setColor(Color.GREEN);

			for (int cow = 0; cow < m; cow++) {
				pintaTarefa(escalUser[indiCorretos[cow]], g);
			}
		}
		if (n > 0) {
			g.setColor(Color.RED);
			for (int cow = 0; cow < n; cow++) {
				pintaTarefa(escalUser[indiErrados[cow]], g);
			}
		}

		BasicStroke stroke = new BasicStroke(1.25f);
		g.setStroke(stroke);

		g.setColor(Color.BLACK);
		g.drawRect(15, 15, grafico.getWidth() - 30, grafico.getHeight() - 30);
		g.drawString(nomeEscalonador, ((grafico.getWidth() / 2) - 35), 10);// imprime o nome do escalonador
		desenharLinhaPontilhada(g, 45, 30, grafico.getWidth() - 45, 30, 1.0, 1.0);
		desenharLinhaPontilhada(g, 45, grafico.getHeight() - 30, grafico.getWidth() - 45, grafico.getHeight() - 30,
				1.0, 1.0);

		// desenha números de 10 em 10 rótulos que são dados como números inteiros, por toda a largura
		for (int e = 45; e <= grafico.getWidth() - 45; e += 10 * escalaX) {
			// The loop steps every 10 time units (10 * escalaX pixels). A labelled dotted line
			// appears at the origin and wherever the pixel offset is a multiple of 50; at every
			// zoom from 1 to 16 that lands on times 0, 50, 100 and so on. Other steps get short
			// ticks at the top and bottom.
			if (((e - 45) != 0) && ((e - 45) % 50) != 0) {
				if (e - 45 == (tamanhoEscalonamento * escalaX)) {
					desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight() - 30, 1.0, 4.0);// desenha linha pontilhada
					// vertical
					g.drawString("" + ((e - 45) / escalaX), e, 42);
				} else {
					g.drawLine(e, 30, e, 32);// desenha linha
					g.drawLine(e, grafico.getHeight() - 30, e, grafico.getHeight() - 32);// desenha linha
				}
			} else {
				desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight() - 30, 1.0, 4.0);// desenha linha pontilhada
				// vertical
				g.drawString("" + ((e - 45) / escalaX), e, 42);
			}
		}
		// Closes the chart at the right edge, which need not fall on a tick.
		desenharLinhaPontilhada(g, grafico.getWidth() - 45, 30, grafico.getWidth() - 45, grafico.getHeight() - 30, 1.0,
				4.0);// desenha linha pontilhada na ultima formatacao

		stroke = new BasicStroke(1.75f);
		g.setStroke(stroke);

		// Row q's baseline is at y = q * 50 + 80, the same position pintaTarefa uses for its
		// boxes.
		for (int q = 0; q < vetorNomes.length; q++) {// escreve nomes tarefas
			g.drawLine(45, (q * 50) + 80, grafico.getWidth() - 45, (q * 50) + 80);
			g.drawString(vetorNomes[q], 25, (q * 50) + 80);
		}

		graficoIcon = new ImageIcon(grafico);
		graficoLabel.setIcon(graficoIcon);
		painelGrafico.repaint();
		// Zoom and ruler are enabled only once a chart image exists.
		zoomMaisButton.setEnabled(true);
		zoomMenosButton.setEnabled(true);
		reguaBox.setEnabled(true);

	}

	/**
	 * The row comes from the task name's position in nomeTarefas. Boxes are 26 pixels high, end
	 * one pixel above the row baseline, and span from entry to exit at x = 45 + escalaX * time.
	 */
	public void pintaTarefa(TarefaParaComparacao tar, Graphics2D g) {
		int numeroDaTarefa = nomeTarefas.indexOf(tar.getNome());
		int larguraX = Math.round((tar.getSaida() - tar.getChegada()) * escalaX);
		int Xinicial = Math.round(45 + (escalaX * tar.getChegada()));
		g.drawRect(Xinicial + 1, (numeroDaTarefa * 50) + 80 - 27, larguraX, 26);
	}

	public void limpaCampos() {
		cargaTextField.setText("");
		entradaTextField.setText("");
		saidaTextField.setText("");
		// Resets the combo box to its first task, which needs at least one named task.
		tarefaComboBox.setSelectedIndex(0);
	}

	/**
	 * Requires exact float equality of load and both times, after shifting the reference times by
	 * acrescimo.
	 */
	boolean comparaAtemporal(TarefaParaComparacao tar, TarefaParaComparacao tar2, float acrescimo) {
		boolean resultado = false;
		if (tar.getNome().equals(tar2.getNome()) && (tar.getChegada() + acrescimo) == tar2.getChegada()
				&& (tar.getSaida() + acrescimo) == tar2.getSaida() && tar.getCarga() == tar2.getCarga())
			resultado = true;
		return resultado;
	}

	/**
	 * Null names are skipped, so vetorNomes can be shorter than tarefasList and rows follow only
	 * the named tasks. A repeated name is listed twice, and indexOf then picks its first row.
	 */
	void preencheJComboBox() {
		TarefaParaComparacao tar;
		Iterator<TarefaParaComparacao> iteradorNomes = tarefasList.iterator();
		while (iteradorNomes.hasNext()) {
			tar = iteradorNomes.next();
			if (tar.getNome() != null) {
				tarefaComboBox.addItem(tar.getNome().toString());
				nomeTarefas.add(new String(tar.getNome()));
			}
		}
		vetorNomes = nomeTarefas.toArray(new String[nomeTarefas.size()]);
	}

	/**
	 * Returns the name's row index, or vetorNomes.length when the name is absent.
	 */
	public int retornaNumeroTarefa(String nomeTarefa) {
		int indy;
		for (indy = 0; indy < vetorNomes.length; indy++)
			if (nomeTarefa.equals(vetorNomes[indy]))
				return indy;
		return indy;
	}

	public void avaliarEntrada() {
		// verifica se a linha ja foi preenchida com informações
		if (!entradaTextField.getText().equals("") && !saidaTextField.getText().equals("")
				&& !cargaTextField.getText().equals("")) {
			// Float.parseFloat throws NumberFormatException on non-numeric text, and this method
			// does not catch it.
			float entrada = Float.parseFloat(entradaTextField.getText());
			float saida = Float.parseFloat(saidaTextField.getText());
			float carga = Float.parseFloat(cargaTextField.getText());
			// Load must equal exit minus entry exactly: entry 2 and exit 5 need load 3.
			boolean cargaTeste = saida - entrada == carga;
			// verifica se as informações são válidas

			if (entrada < 0 || saida < 0 || entrada > saida || carga < 0 || !cargaTeste) {
				saidaTextArea.append("Invalid input values, try again\n");
				limpaCampos();
			} else {
				// Steps must come in time order without overlap: each entry time must be at least
				// the previous accepted exit time.
				if (entrada < ultimoValor) {
					saidaTextArea.append("Time of entrance cannot be smaller than previous task release time\n");
					JOptionPane.showMessageDialog(null,
							"Time of entrance cannot be smaller than previous task release time ");
				} else {
					TarefaParaComparacao tar = new TarefaParaComparacao();
					tar.setChegada(entrada);
					tar.setSaida(saida);
					tar.setCarga(carga);
					tar.setNome(tarefaComboBox.getSelectedItem().toString());
					ultimoValor = saida;
					saidaTextArea.append("T:" + tar.getNome() + " Arr:" + tar.getChegada() + " S:" + tar.getSaida()
							+ " L:" + tar.getCarga() + "\n");
					// Grading starts as soon as the accepted count reaches tamanhoEscalonamento.
					if (cont <= tamanhoEscalonamento) {
						escalonamentoUsuario.add(tar);
						cont++;
						if (cont == tamanhoEscalonamento) {
							JOptionPane.showMessageDialog(null, "You provided enough scheduling points");
							saidaTextArea.append("You provided enough scheduling points\n");
							correcao();
						}
					} else {
						JOptionPane.showMessageDialog(null, "You provided enough scheduling points");
						saidaTextArea.append("You provided enough scheduling points\n");
						correcao();
					}
				}
			} // fim do else
			// Fields are cleared after every attempt, accepted or not.
			limpaCampos();
		}// fim do primeiro if
		else {
			saidaTextArea.append("Empty field \n");
			limpaCampos();
		}
	}

	public void actionPerformed(ActionEvent e) {// calculando gráfico
		// Enter in a text field and combo selections also arrive here but match no branch, so only
		// the Next button submits a step.
		if (e.getSource() == proximaButton) {
			avaliarEntrada();
		} else if (e.getSource() == cancelarButton) {
			try {
				this.setClosed(true);
			} catch (PropertyVetoException ex) {
				ex.toString();
			}

		} else if (e.getSource() == zoomMaisButton || e.getSource() == zoomMenosButton) {
			aplicarZoom(e);
		}
		else if(e.getSource()==reguaBox){
			// Unticking the ruler repaints once to erase the line; ticking it shows the line at
			// the next mouse move.
			if(reguaBox.isSelected()==false){
				graficoLabel.repaint();
			}
			
		}
	}

	private void aplicarZoom(ActionEvent ev) {
		// trabalhando com o botão zoom
		if (ev.getSource() == zoomMaisButton) {
			// Zoom starts at 2 and doubles up to 16 (2, 4, 8, 16), where Zoom + turns off. Zoom -
			// halves down to 1.
			escalaX *= 2;
			gerarImagemDoGrafico();
			if (escalaX > 1) {
				zoomMenosButton.setEnabled(true);
			}
			if (escalaX == 16) {
				zoomMaisButton.setEnabled(false);
			}
		} else {
			if ((escalaX / 2) >= 1) {
				escalaX /= 2;
				gerarImagemDoGrafico();
			}
			if (escalaX == 1) {
				zoomMenosButton.setEnabled(false);
			}
			if (escalaX < 16) {
				zoomMaisButton.setEnabled(true);
			}
		}
		graficoIcon = new ImageIcon(grafico);
		graficoLabel.setIcon(graficoIcon);
		painelScroll.setPreferredSize(new Dimension(620, 375));
	}

	// é desta forma que se desenha uma linha pontilhada no java
	// controle do  x e y dos ângulos
	public void desenharLinhaPontilhada(Graphics g, int x1, int y1, int x2, int y2, double tamanhoDoPontilhado,
			double tamanhoDoEspaco) {

		// evita zero divisão
		if (x1 == x2 && y1 == y2) {
			// A zero-length line would divide by zero below, so it is drawn as a single point.
			g.drawLine(x1, y1, x2, y2);
			return;
		}

		// calcula tamanho da linha diagonal
		double tamanhoDaLinha = Math.sqrt(((x2 - x1) * (x2 - x1)) + ((y2 - y1) * (y2 - y1)));

		// calcula incrementos para espaço entre pontilhado
		double xIncEspaco = (x2 - x1) / (tamanhoDaLinha / (tamanhoDoPontilhado + tamanhoDoEspaco));
		// Each step moves along the line by dash plus gap pixels, split into x and y parts in
		// proportion to the line's direction.
		double yIncEspaco = (y2 - y1) / (tamanhoDaLinha / (tamanhoDoPontilhado + tamanhoDoEspaco));

		// calcula incremento para pontilhado
		double xIncPontilhado = (x2 - x1) / (tamanhoDaLinha / tamanhoDoPontilhado);
		double yIncPontilhado = (y2 - y1) / (tamanhoDaLinha / tamanhoDoPontilhado);

		// contador
		int contador = 0;

		// desenha pontilhados enquanto diferença entre pontilhado for menor do
		// que tamanho da linha
		for (double i = 0; i < (tamanhoDaLinha - tamanhoDoPontilhado); i += (tamanhoDoPontilhado + tamanhoDoEspaco)) {
			// Example: a horizontal line from 45 to 145 with dash 1 and gap 4 has length 100 and
			// step 5, giving 20 one-pixel dashes at x = 45, 50, ..., 140.
			g.drawLine((int) (x1 + (xIncEspaco * contador)), (int) (y1 + (yIncEspaco * contador)),
					(int) (x1 + (xIncEspaco * contador) + xIncPontilhado),
					(int) (y1 + (yIncEspaco * contador) + yIncPontilhado));
			contador++;
		}

		// completa a linha se os pontilhados não dividiram exatamente
		if (((tamanhoDoPontilhado + tamanhoDoEspaco) * contador) <= tamanhoDaLinha) {
			// Draws the tail from the next dash start to the end point. In the example 5 * 20 =
			// 100 ≤ 100, so a dot is drawn at x = 145.
			g.drawLine((int) (x1 + (xIncEspaco * contador)), (int) (y1 + (yIncEspaco * contador)), x2, y2);
		}
	}

	ArrayList<TarefaParaComparacao> escalonamentoAlg;
	ArrayList<TarefaParaComparacao> escalonamentoUsuario;
	ArrayList<TarefaParaComparacao> tarefasList;
	/**
	 * Hold the reference schedule, the blue prefix of exact matches, and the user steps as arrays
	 * for correcao and drawing.
	 */
	TarefaParaComparacao[] escalVelbeDor, escalFinal, escalUser;
	/**
	 * Hold indexes into escalUser of the green and red steps; m and n give how many of each are
	 * filled.
	 */
	int[] indiCorretos, indiErrados;
	ArrayList<String> nomeTarefas;
	String[] vetorNomes;
	String nomeEscalonador;
	/**
	 * Hold the number of steps the user must enter, the pixels per time unit, and the steps
	 * accepted so far.
	 */
	int tamanhoEscalonamento, escalaX, cont;
	// para régua
	int X, Y;
	/**
	 * z counts the filled escalFinal slots, and i is the cursor into escalVelbeDor; correcao
	 * advances i without resetting it.
	 */
	int z, i, m, n, indicePrimeiroErro;
	/**
	 * ultimoValor is the exit time of the last accepted step, the lower bound for the next entry
	 * time.
	 */
	float limite, ultimoValor;

	Container container;

	JPanel painelGrafico;
	JPanel botoesPainel;
	JPanel zoomPainel;
	JScrollPane painelScroll;
	JScrollPane logScroll;
	JComboBox tarefaComboBox;
	JTextField entradaTextField;
	JTextField saidaTextField;
	JTextField cargaTextField;
	JTextArea saidaTextArea;
	JCheckBox reguaBox;
	JButton proximaButton;
	JButton cancelarButton;
	JButton zoomMaisButton;
	JButton zoomMenosButton;
	JLabel nomeTarefa, tempoEntrada, tempoSaida, tempoCarga, reguaLabel;
	Graphics2D g;
	BufferedImage grafico;
	ImageIcon graficoIcon;
	JLabel graficoLabel;	
	boolean jaExecutou;

}
