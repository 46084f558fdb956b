package VelbeDor.Gerador;

import java.net.URL;
import java.net.URLClassLoader;

/** Loads a generated scheduler, compiled by Escalonadores into its folder, by name. */
public class Carregar {

    /** A new instance of the scheduler class nome, or null when it cannot be loaded. */
    public static Escalonador getNewEscalonador(String nome) {
        try {
            URL pasta = new Escalonadores().getDiretorio().toURI().toURL();
            // The parent is Escalonador's own loader, so the loaded class shares that Escalonador
            // type and the cast below can succeed.
            URLClassLoader carregador = new URLClassLoader(new URL[] {pasta}, Escalonador.class.getClassLoader());
            return (Escalonador) carregador.loadClass(nome).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Every failure ends here, including a class that does not implement Escalonador.
            return null;
        }
    }
}
