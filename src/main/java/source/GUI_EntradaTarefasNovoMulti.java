package source;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import se.datadosen.component.RiverLayout;

/**
 * Empty frame: holds one 700x500 panel with no controls.
 */
public class GUI_EntradaTarefasNovoMulti extends JInternalFrame {
        
    Container container;
    JPanel totalPainel;
    public GUI_EntradaTarefasNovoMulti(){
        super("New ",false,true,true);

        container = getContentPane();
        container.setLayout(new RiverLayout(5,5));
        totalPainel = new JPanel();
        totalPainel.setPreferredSize(new Dimension(700,500));
                
        montarGUI();
    }
    private void montarGUI(){
        // Panel stretches to fill the frame in both directions.
        container.add("vfil hfill",totalPainel);    
        pack();
        setVisible(true);
    }        
}
