/*
 * Shows a fixed-size internal window where the user types a name, an e-mail and a message, and
 * sends them as one plain-text mail over SMTP. The constructor builds every component and then
 * calls montarGUI, which lays them out, packs the frame and shows it. One actionPerformed handles
 * the three buttons. Send runs validaDados, then sendEmail, then limpaCampos; Clear runs only
 * limpaCampos; Close closes the frame. The text fields and the text area are the only state: they
 * are read when the mail is built and emptied after it goes out.
 */
package source;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;

import se.datadosen.component.RiverLayout;

/**
 * Classe para abrir a tela de envio de sugestoes por e-mail
 */
public class GUI_Sugestao extends JInternalFrame implements ActionListener {

    //Atributos
    Container container;
    JPanel totalPainel;
    JScrollPane mensagemScroll;
    JButton enviarButton, limparButton, fecharButton;
    JLabel nomeLabel, emailLabel, mensagemLabel;
    JTextField nomeTextField, emailTextField;
    JTextArea mensagemTextArea;

    /**
     * Construtor
     *
     * @throws PropertyVetoException
     */
    public GUI_Sugestao() throws PropertyVetoException {
        // The flags make the frame not resizable but closable and maximizable, in the order
        // JInternalFrame takes them.
        super("Send your suggestions! - ", false, true, true);
        setPreferredSize(new Dimension(400, 450));
        container = getContentPane();

        //Inicializar os atributos
        //Nome
        nomeLabel = new JLabel("Name");

        //Email
        emailLabel = new JLabel("E-mail");

        //Mensagem
        mensagemLabel = new JLabel("Message");

        //TextFields
        //Nome
        nomeTextField = new JTextField(30);
        // Pressing Enter here reaches actionPerformed with the field as source, which matches none
        // of the button branches, so nothing happens.
        nomeTextField.addActionListener(this);

        emailTextField = new JTextField(30);
        emailTextField.addActionListener(this);
        // The 40 by 30 size only sets the area's own preferred size. What shows is bounded by the
        // 300 by 250 scroll pane below, and line wrapping keeps long lines within its width.
        mensagemTextArea = new JTextArea(40, 30);
        mensagemTextArea.setFocusable(true);
        mensagemTextArea.setLineWrap(true);

        enviarButton = new JButton("Send");
        enviarButton.addActionListener(this);

        limparButton = new JButton("Clear");
        limparButton.addActionListener(this);

        fecharButton = new JButton("Close");
        fecharButton.addActionListener(this);

        //Paineis
        totalPainel = new JPanel();
        //Tamanho maximo do painel
        totalPainel.setPreferredSize(new Dimension(400, 450));

        mensagemScroll = new JScrollPane(mensagemTextArea);
        mensagemScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        mensagemScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        mensagemScroll.setPreferredSize(new Dimension(300, 250));

        // This call must stay last, since montarGUI adds, packs and shows components that have to
        // exist by then.
        montarGUI();
    }

    /**
     * Montar GUI
     */
    public void montarGUI() {
        // In RiverLayout, br starts a new row, tab moves to the next tab stop and hfill stretches
        // a component across the free width, so the three buttons share the last row.
        totalPainel.setLayout(new RiverLayout(5, 5));

        //Nome
        totalPainel.add("br", nomeLabel);
        totalPainel.add("br", nomeTextField);

        //Email
        totalPainel.add("br", emailLabel);
        totalPainel.add("br", emailTextField);

        //Mensagem
        totalPainel.add("br", mensagemLabel);
        totalPainel.add("br hfill", mensagemScroll);

        totalPainel.add("br", enviarButton);
        totalPainel.add("tab", limparButton);
        totalPainel.add("tab", fecharButton);

        container.setLayout(new RiverLayout(5, 5));
        container.add("vfil hfill", totalPainel);

        this.pack();
        this.setVisible(true);
    }

    /**
     * Verificar qual botão foi pressionado
     *
     * @param e Evento
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == enviarButton) {
            // validaDados returns 1 when every field has text and 0 otherwise, and it shows its
            // own dialog in either case.
            int valida = validaDados();

            // The fields are cleared only once the message is sent, so a refused or failed one
            // keeps what the user typed.
            if (valida == 1) {
                try {
                    sendEmail();
                    //Limpa os campos de texto de edit
                    limpaCampos();
                } catch (EmailException ex) {
                    Logger.getLogger(GUI_Sugestao.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, "Process Failure. Try Later!");
                }
            }
        } else if (e.getSource() == limparButton) {
            //Limpa os campos de texto de edit
            limpaCampos();
        } else if (e.getSource() == fecharButton) {
            // setClosed throws PropertyVetoException when a registered listener refuses the close,
            // and the frame then stays open.
            try {
                //Fechar Modal JInternalFrame
                this.setClosed(true);
            } catch (java.beans.PropertyVetoException f) {
                f.toString();
            }
        }
    }

    /**
     * Validar dados
     */
    public int validaDados() {
        //Receber dados digitados
        String nome = nomeTextField.getText();
        String email = emailTextField.getText();
        String mensagem = mensagemTextArea.getText();

        //Verificar se nome, email ou mensagem esta em branco
        if (nome.equals("") || email.equals("") || mensagem.equals("")) {
            JOptionPane.showMessageDialog(null, "Empty Fields");
            return 0;
        } else {
            // The dialog is modal, so sending starts only after the user presses OK.
            JOptionPane.showMessageDialog(null, "Press OK and wait for confirmation!");

            return 1;
        }
    }

    public void sendEmail() throws EmailException {
        String nome = nomeTextField.getText();
        String email_origem = emailTextField.getText();
        String mensagem = mensagemTextArea.getText();

        SimpleEmail email = new SimpleEmail();

        // The setting velbedor.smtp.host points the mail at another server, such as one on this
        // machine.
        email.setHostName(System.getProperty("velbedor.smtp.host", "smtp.gmail.com"));
        // Port 465 is the implicit-SSL SMTP port, which matches setSSL(true) below.
        email.setSmtpPort(465);

        email.addTo("suggestions@mail.example", "Suggestion Inbox");
        email.setFrom("suggestions@mail.example", "Usuario VelbeDor");
        email.setSubject("Sugestão VelbeDor");
        // With name N, address A and text T, the body reads De: N, then Email: A, then a blank
        // line, then Mensagem:, then T, each on its own line.
        String msg = "De: " + nome + "\nEmail: " + email_origem + "\n\nMensagem:\n" + mensagem;
        email.setMsg(msg);
        email.setSSL(true);
        email.setTLS(true);
        email.setAuthentication("suggestions@mail.example", "<SMTP_PASSWORD>");
        // send throws EmailException when the mail cannot be delivered, so the success dialog
        // below is skipped and actionPerformed shows the failure message instead.
        email.send();

        JOptionPane.showMessageDialog(null, "Message sent sucessfuly!");
    }

    /**
     * Limpar os campos para colocar uma acao nova
     */
    public void limpaCampos() {
        nomeTextField.setText("");
        emailTextField.setText("");
        mensagemTextArea.setText("");
    }
}
