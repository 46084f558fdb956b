/*
 * Paints the BufferedImage held in imagem twice. paintComponent, reached through super.paint,
 * draws it at its natural size at the panel's corner. paint then draws it again over that, scaled
 * to 630 by 375 at offset 15,15.
 */
package source;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class PainelGrafico extends JPanel {

    int Xini = 15;
    int Yini = 15;
    int imgWidth = 630;
    int imgHeight = 375;
    BufferedImage imagem;
    Graphics2D grafico;

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        g.drawImage(imagem, Xini, Yini, imgWidth, imgHeight, null);
    }

    @Override
    public void paintComponent(Graphics g2) {
        super.paintComponent(g2);
        Graphics2D graficoConstrutor = (Graphics2D) g2.create();
        graficoConstrutor.drawImage(imagem, null, 0, 0);
    }
}
