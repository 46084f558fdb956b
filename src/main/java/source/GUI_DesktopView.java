/*
 * Builds the main window, whose content pane is a desktop that receives every internal window the
 * program opens, and a menu bar of three menus. Each menu is built from an ordered map of item
 * label to window factory. Clicking an item calls its factory and passes the new window to
 * CriarJInternalFrame, which hands it on to GUI_About. The desktop lives in a static field, so the
 * rest of the program reaches it without a reference to this frame. main builds and shows the
 * frame on the Swing event thread.
 */
package source;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Main window of the simulator: a desktop that holds every input, plot and statistics window,
 * and the menu that opens the algorithms' input windows.
 */
public class GUI_DesktopView extends JFrame {

    /**
     * Reassigned by every constructor call, so it always holds the desktop of the view built last.
     */
    public static JDesktopPane desktop;

    public GUI_DesktopView() {
        super("VelbeDor - Real-time scheduling simulator");
        desktop = new JDesktopPane();
        setContentPane(desktop);
        // pack() at the end sizes the frame from this preferred size.
        setPreferredSize(new Dimension(1100, 750));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JMenuBar menuBar = new JMenuBar();
        // A LinkedHashMap keeps insertion order, so the items appear in the menu in the order they
        // are put here.
        Map<String, Supplier<JInternalFrame>> mono = new LinkedHashMap<>();
        mono.put("Rate Monotonic", GUI_EntradaTarefasTaxaMonotonica_V2::new);
        // One input window class serves both server algorithms and is told apart only by the title
        // string it is given.
        mono.put("Deferrable Server", () -> new GUI_EntradaTarefasServidores_V2("Deferrable Server"));
        mono.put("Sporadic Server", () -> new GUI_EntradaTarefasServidores_V2("Sporadic Server"));
        mono.put("Priority Ceiling", GUI_EntradaTarefasTopoPrioridade::new);
        mono.put("Priority Exchange", () -> new GUI_EntradaTarefasTopoPrioridade("Priority Exchange"));
        mono.put("Scheduler generator - one processor", VelbeDor.Gerador.GerarEscalonadorMono::new);
        menuBar.add(criarMenu("One processor", mono));

        Map<String, Supplier<JInternalFrame>> multi = new LinkedHashMap<>();
        multi.put("Miopic", () -> new GUI_EntradaTarefasMiope_V2("Miopic"));
        multi.put("Bidding", () -> new GUI_EntradaTarefasLeilao_V2("Bidding"));
        multi.put("Focussed Addressing Bidding", () -> new GUI_EntradaTarefasLeilaoFocado_V2("Focussed Addressing Bidding"));
        multi.put("Scheduler generator - several processors", VelbeDor.Gerador.GerarEscalonadorMulti::new);
        menuBar.add(criarMenu("Several processors", multi));

        Map<String, Supplier<JInternalFrame>> ajuda = new LinkedHashMap<>();
        ajuda.put("About", GUI_About::new);
        menuBar.add(criarMenu("Help", ajuda));
        setJMenuBar(menuBar);
        pack();
    }

    /**
     * Adds one item per map entry, in the map's iteration order, and gives every item a listener
     * bound to that entry's factory.
     */
    private static JMenu criarMenu(String titulo, Map<String, Supplier<JInternalFrame>> itens) {
        JMenu menu = new JMenu(titulo);
        for (Map.Entry<String, Supplier<JInternalFrame>> item : itens.entrySet()) {
            JMenuItem menuItem = new JMenuItem(item.getKey());
            menuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The factory runs on every click, so each click opens a new window instead of
                    // showing an earlier one again.
                    CriarJInternalFrame(item.getValue().get());
                }
            });
            menu.add(menuItem);
        }
        return menu;
    }

    /**
     * Static so that any window can open another on the desktop without a reference to this frame.
     */
    public static void CriarJInternalFrame(JInternalFrame jif) {
        GUI_About.CriarJInternalFrame(jif);
    }

    public static void main(String[] args) {
        // invokeLater defers building the frame to the event thread, where Swing components are to
        // be created and changed.
        SwingUtilities.invokeLater(() -> new GUI_DesktopView().setVisible(true));
    }
}
