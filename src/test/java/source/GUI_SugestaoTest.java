/*
 * Checks the Suggestions window against a GreenMail SMTPS server started once for the class on the
 * loopback address. The JVM-wide trust store is set to the certificate GreenMail serves, so the
 * program's TLS connection is accepted. The property velbedor.smtp.host tells the program where to
 * send. The first test sends a complete form and reads the body the server received. The second
 * checks that an empty field blocks sending and that a failed send keeps the typed text.
 */
package source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/** The Suggestions window, sending to a GreenMail SMTPS server on this machine. */
class GUI_SugestaoTest {

    static GreenMail servidor;

    @BeforeAll
    static void iniciarServidor() throws Exception {
        // javax.net.ssl.trustStore takes a file path, so the certificate bundled as a classpath
        // resource is copied out to a temporary file first.
        Path confianca = Files.createTempFile("greenmail", ".p12");
        try (InputStream certificado = GreenMail.class.getResourceAsStream("/greenmail.p12")) {
            Files.copy(certificado, confianca, StandardCopyOption.REPLACE_EXISTING);
        }
        // These are set before any TLS connection is opened, because the default SSL context reads
        // them when it is first created.
        System.setProperty("javax.net.ssl.trustStore", confianca.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("velbedor.smtp.host", "127.0.0.1");
        // Port 465 is the standard SMTPS port, and authentication is off, so the program can
        // deliver without logging in.
        servidor = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        servidor.start();
    }

    @AfterAll
    static void pararServidor() {
        servidor.stop();
    }

    /**
     * Each call starts a desktop, opens About through the menu, presses its suggestion button and
     * returns the Suggestions window found on the desktop.
     */
    static GUI_Sugestao abrir() throws Exception {
        GUI_About about = Janelas.abrir(Janelas.iniciar(), "About", GUI_About.class);
        Janelas.naEDT(() -> about.sugestaoButton.doClick());
        return Janelas.naDesktop(GUI_Sugestao.class);
    }

    @Test
    void sugestaoChegaAoServidor() throws Exception {
        GUI_Sugestao sugestao = abrir();
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                sugestao.nomeTextField.setText("Ana");
                sugestao.emailTextField.setText("ana@example.org");
                sugestao.mensagemTextArea.setText("Add EDF, please");
                sugestao.enviarButton.doClick();
            });
            // The notice comes first and the success message second, so both dialogs are answered
            // in this order before the send is checked.
            assertEquals(List.of("Press OK and wait for confirmation!", "Message sent sucessfuly!"), dialogos.mensagens());
        }
        // The server holds exactly one message, sent by this test.
        assertEquals(1, servidor.getReceivedMessages().length);
        String corpo = GreenMailUtil.getBody(servidor.getReceivedMessages()[0]);
        assertTrue(corpo.contains("Ana") && corpo.contains("ana@example.org") && corpo.contains("Add EDF, please"), corpo);
    }

    @Test
    void campoVazioNaoEnvia() throws Exception {
        // The server is shared by the whole class and test order is not fixed, so mail left by the
        // other test is removed first.
        servidor.purgeEmailFromAllMailboxes();
        GUI_Sugestao sugestao = abrir();
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                sugestao.nomeTextField.setText("Ana");
                sugestao.mensagemTextArea.setText("Add EDF, please");
                sugestao.enviarButton.doClick();
            });
            // Only the empty-field message appears, without the "Press OK" notice, so the check
            // happens before any connection is attempted.
            assertEquals(List.of("Empty Fields"), dialogos.mensagens());
        }
        assertEquals(0, servidor.getReceivedMessages().length);
        // The rejected form keeps what was typed.
        assertEquals("Ana", sugestao.nomeTextField.getText());
        // A send that fails (no server answers at 127.0.0.2) keeps the message typed too.
        System.setProperty("velbedor.smtp.host", "127.0.0.2");
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                sugestao.emailTextField.setText("ana@example.org");
                sugestao.enviarButton.doClick();
            });
            assertEquals(List.of("Press OK and wait for confirmation!", "Process Failure. Try Later!"), dialogos.mensagens());
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests pointing
            // at the address where nothing answers.
            System.setProperty("velbedor.smtp.host", "127.0.0.1");
        }
        // After a failed send the message typed is still in place.
        assertEquals("Add EDF, please", sugestao.mensagemTextArea.getText());
    }
}
