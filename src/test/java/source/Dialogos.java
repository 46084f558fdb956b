/*
 * Plays the user for the program's modal dialogs during a test. A daemon thread wakes every 50 ms
 * and, on the event thread, answers each showing JDialog. A file chooser receives the next queued
 * answer as its path. An input dialog receives the next answer, or is cancelled by CANCELAR. A
 * message dialog is confirmed. Every option pane's message is recorded under the list's own lock.
 * close stops the loop and waits for the thread, so mensagens() read afterwards is complete.
 */
package source;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the program's modal dialogs from a test, as a user would: each input dialog takes the
 * next answer, a file chooser takes the next answer as a path, a message dialog is confirmed.
 * Every message shown is kept for the test to read.
 */
class Dialogos implements AutoCloseable {

    /** The answer that cancels the input dialog it goes to. */
    static final String CANCELAR = "<cancel>";

    /**
     * The test thread fills this queue and the event thread polls it, so it is a concurrent deque;
     * answers are used first in, first out.
     */
    final Deque<String> respostas = new ConcurrentLinkedDeque<>();
    /**
     * Guarded by its own monitor: written on the event thread, read by the test thread.
     */
    final List<String> mensagens = new ArrayList<>();
    private final Thread thread;
    /**
     * Volatile so that close's write reaches the polling thread, which otherwise might never see
     * the loop end.
     */
    private volatile boolean ativo = true;

    Dialogos(String... respostas) {
        this.respostas.addAll(Arrays.asList(respostas));
        thread = new Thread(this::responder);
        // Daemon, so a Dialogos that is never closed does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    private void responder() {
        while (ativo) {
            try {
                Thread.sleep(50);
                // A modal dialog keeps pumping events, so this task runs on the event thread even
                // while a click made there is blocked inside the dialog.
                SwingUtilities.invokeAndWait(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            responder((JDialog) w);
                        }
                    }
                });
            } catch (Exception e) {
                // Interruption, or an exception thrown while answering, ends the thread without a
                // report.
                return;
            }
        }
    }

    private void responder(JDialog dialogo) {
        JFileChooser chooser = procurar(dialogo, JFileChooser.class);
        if (chooser != null) {
            // Each chooser takes one answer from the queue, in order.
            chooser.setSelectedFile(new File(respostas.poll()));
            chooser.approveSelection();
            return;
        }
        JOptionPane pane = procurar(dialogo, JOptionPane.class);
        if (pane == null) {
            return;
        }
        synchronized (mensagens) {
            mensagens.add(String.valueOf(pane.getMessage()));
        }
        // Only input dialogs take an answer; message dialogs leave the queue untouched.
        String resposta = pane.getWantsInput() ? respostas.poll() : null;
        if (pane.getWantsInput() && !CANCELAR.equals(resposta)) {
            pane.setInputValue(resposta);
        }
        // Setting the pane's value is what ends its modal wait; a message dialog has a null answer
        // and so gets OK.
        pane.setValue(CANCELAR.equals(resposta) ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
        dialogo.dispose();
    }

    /**
     * Depth-first search in component order that returns the first match, or null when the subtree
     * holds none.
     */
    static <T> T procurar(Container raiz, Class<T> tipo) {
        for (Component c : raiz.getComponents()) {
            if (tipo.isInstance(c)) {
                return tipo.cast(c);
            }
            if (c instanceof Container) {
                T achado = procurar((Container) c, tipo);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /**
     * Returns a copy taken under the lock, so the caller can read it while the thread goes on
     * adding.
     */
    List<String> mensagens() {
        synchronized (mensagens) {
            return new ArrayList<>(mensagens);
        }
    }

    @Override
    public void close() throws InterruptedException {
        ativo = false;
        // Waits out at most one more sleep and scan, after which no message can be added.
        thread.join();
    }
}
