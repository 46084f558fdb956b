/*
 * Builds an About window as a Swing internal frame: three panels of HTML-formatted text and a row
 * with a contact label and two buttons, stacked with RiverLayout inside one outer panel. The
 * constructor creates every component and sets its preferred size, then calls montarGUI, which
 * lays everything out, packs and shows the frame. Button clicks come back to actionPerformed,
 * which either opens a suggestion frame and closes this one, or just closes this one.
 * CriarJInternalFrame is a static helper that places any internal frame on the shared desktop.
 */
package source;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.datadosen.component.RiverLayout;

public class GUI_About extends JInternalFrame implements ActionListener{

    Container container;
    JPanel velbedorPainel, gspdPainel, unespPainel, botoesPainel, totalPainel;
    JScrollPane totalScroll;
    JButton sugestaoButton, fecharButton;
    JLabel velbedorIcon, velbedorTexto, gspdIcon, gspdTexto, unespIcon, unespTexto, contatoLabel;
    JTextArea velbedorTextArea;
    
    public GUI_About(){
        // The arguments give the title, then make the frame not resizable, closable and
        // maximizable.
        super("About - ",false,true,true);
        setPreferredSize(new Dimension (700,450));
        container = getContentPane();
        velbedorTexto = new JLabel("<html><u>VelbeDor</u><br>VelbeDor is a simulator of real-time scheduling algorithms aimed primarily as a teaching tool.<br><font size=5>Version: 2.0");
        gspdTexto  = new JLabel("<html><u>GSPD</u><br>It is a product under development at GSPD(the Parallel and Distributed Systems Laboratory).<br> Where we work with optimization of code, concurrent and parallel and distributed systems.");
        unespTexto = new JLabel("<html><u>IBILCE/UNESP</u><br>Hosted at Universidade Estadual Paulista - UNESP - at São José do Rio Preto.");

        contatoLabel = new JLabel("contact: contato@velbedor.example");

        sugestaoButton = new JButton("Suggestions");
        sugestaoButton.addActionListener(this);
        fecharButton = new JButton("Close");
        fecharButton.addActionListener(this);

        totalPainel = new JPanel();
        totalPainel.setPreferredSize(new Dimension(700,450));
        velbedorPainel = new JPanel();
        velbedorPainel.setPreferredSize(new Dimension(700,100));
        gspdPainel = new JPanel();
        gspdPainel.setPreferredSize(new Dimension(700,100));
        unespPainel = new JPanel();
        unespPainel.setPreferredSize(new Dimension(700,100));
        botoesPainel = new JPanel();
        botoesPainel.setPreferredSize(new Dimension(700,100));
        // This call must come last, because montarGUI adds the components created above. Since
        // montarGUI also calls setVisible, building the frame shows it, but it appears only once
        // it has been added to a container.
        montarGUI();
    }

    public void montarGUI(){

        velbedorPainel.setLayout(new RiverLayout(5,5));
        velbedorPainel.add("tab",velbedorTexto);
        gspdPainel.setLayout(new RiverLayout(5,5));
        gspdPainel.add("tab",gspdTexto);
        unespPainel.setLayout(new RiverLayout(5,5));
        unespPainel.add("tab",unespTexto);
        botoesPainel.setLayout(new RiverLayout(5,5));
        // In RiverLayout, a "br" constraint starts a new row and "tab" aligns the component to the
        // next tab stop. This puts the contact label on its own row, with the two buttons on the
        // row below.
        botoesPainel.add("br",contatoLabel);
        botoesPainel.add("br",sugestaoButton);
        botoesPainel.add("tab",fecharButton);

        totalPainel.setLayout(new RiverLayout(5,5));
        totalPainel.add("br",velbedorPainel);
        totalPainel.add("br",gspdPainel);
        totalPainel.add("br",unespPainel);
        totalPainel.add("br",botoesPainel);
        container.setLayout(new RiverLayout(5,5));
        container.add(totalPainel);
        
        // Sizes the frame from the 700x450 preferred sizes set in the constructor.
        pack();
        
        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == sugestaoButton){
            GUI_Sugestao sugestGUI = null;
            // If this constructor throws a PropertyVetoException, the exception is logged and
            // sugestGUI is still null when it is passed on.
            try {
                sugestGUI = new GUI_Sugestao();
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GUI_About.class.getName()).log(Level.SEVERE, null, ex);
            }
            CriarJInternalFrame(sugestGUI);
            // The About frame closes once the suggestion frame is shown. If the close is vetoed,
            // the frame stays open.
            try{
            this.setClosed(true);
            }
            catch (PropertyVetoException ex){
                ex.toString();
            }
        }else if ( e.getSource() == fecharButton){
            try{
            this.setClosed(true);
            }
            catch(PropertyVetoException ex){
                ex.toString();
            }
        }
    }
    /**
     * Adds the frame to the desktop before selecting and showing it, so the frame is already on
     * the desktop when it is selected. A vetoed selection is only logged, and the frame is still
     * shown.
     */
    public static void CriarJInternalFrame (JInternalFrame jif){
        jif.pack();
        GUI_DesktopView.desktop.add(jif, BorderLayout.CENTER);
        try{
        jif.setSelected(true);
        }
        catch(PropertyVetoException ex){
            Logger.getLogger(GUI_About.class.getName()).log(Level.SEVERE, null, ex);
        }
        jif.setVisible(true);
    }

}
