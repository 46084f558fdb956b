/*
 * Builds the main window on the Swing event thread and drives it for the tests. iniciar creates
 * and shows a GUI_DesktopView and hands it back. abrir clicks a menu item by its visible text and
 * then looks up the internal frame of the wanted type with naDesktop. naDesktop searches the
 * static GUI_DesktopView.desktop, and naEDT runs a step on the event thread and waits for it.
 */
package source;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** Starts the main window and reaches its menu and desktop, as the tests need. */
class Janelas {

    static GUI_DesktopView iniciar() throws Exception {
        // A one-element array lets the lambda hand the view back, because locals captured by a
        // lambda must be effectively final.
        GUI_DesktopView[] view = new GUI_DesktopView[1];
        SwingUtilities.invokeAndWait(() -> {
            view[0] = new GUI_DesktopView();
            view[0].setVisible(true);
        });
        return view[0];
    }

    /** Clicks the menu item of that name and returns the window it put on the desktop. */
    static <T extends JInternalFrame> T abrir(GUI_DesktopView view, String item, Class<T> tipo) throws Exception {
        naEDT(() -> {
            for (int m = 0; m < view.getJMenuBar().getMenuCount(); m++) {
                JMenu menu = view.getJMenuBar().getMenu(m);
                for (int i = 0; i < menu.getItemCount(); i++) {
                    JMenuItem menuItem = menu.getItem(i);
                    // JMenu.getItem returns null for entries that are not JMenuItems, such as
                    // separators, so those are skipped.
                    if (menuItem != null && menuItem.getText().equals(item)) {
                        menuItem.doClick();
                        return;
                    }
                }
            }
            // Reached only when no item in any menu has that exact text. Since it is thrown inside
            // invokeAndWait, the caller receives it wrapped in an InvocationTargetException.
            throw new AssertionError("no menu item " + item);
        });
        return naDesktop(tipo);
    }

    static <T extends JInternalFrame> T naDesktop(Class<T> tipo) {
        // Returns the first frame of the type in getAllFrames order, or null when there is none.
        for (JInternalFrame f : GUI_DesktopView.desktop.getAllFrames()) {
            if (tipo.isInstance(f)) {
                return tipo.cast(f);
            }
        }
        return null;
    }

    static void naEDT(Runnable r) throws InterruptedException, InvocationTargetException {
        SwingUtilities.invokeAndWait(r);
    }
}
