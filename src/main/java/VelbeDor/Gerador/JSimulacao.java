/*
 * A dialog window that can be run as a Runnable, but its run method does nothing.
 */
package VelbeDor.Gerador;

import javax.swing.JDialog;

public class JSimulacao  extends JDialog implements Runnable 
{
    public void run()
    {
    }
}
