/*
 * Covers backup and restore. FormCopiaSeguraActivity writes a zip under external storage and
 * reports its path; restore goes through FileChooser, whose chosen file comes back as a result
 * that the test hands over by hand. abrir starts the backup screen from the drawer, listar lists a
 * folder through the chooser's private fill method, and nomes and tocar read and tap rows by name.
 * The tests restore a category deleted after a backup, refuse a zip without a database, and check
 * the chooser's listing and its move up to the parent.
 */
package com.zenviren.zenviren;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.zenviren.zenviren.explorerfile.FileChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CopiaSeguraTest {

    static FormCopiaSeguraActivity abrir(PrincipalActivity a) {
        TesteApp.abrirMenu(a, R.id.nav_copiaseguranca);
        // The drawer entry starts the backup screen for a result, so it is built from that started
        // intent.
        return Robolectric.buildActivity(FormCopiaSeguraActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
    }

    // O FileChooser começa em /sdcard/, que aqui não existe: a listagem parte de outra pasta.
    static void listar(FileChooser fc, File pasta) throws Exception {
        // The method is looked up by name and by its File parameter; a rename or a change of
        // signature makes this throw NoSuchMethodException.
        Method fill = FileChooser.class.getDeclaredMethod("fill", File.class);
        fill.setAccessible(true);
        fill.invoke(fc, pasta);
    }

    static String nomes(ListView l) {
        // Each shown name is followed by ";", so a folder with a parent row, one subfolder and one
        // zip reads "...;pasta;b.zip;".
        String s = "";
        for (int i = 0; i < l.getCount(); i++) {
            s += ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.TextView01)).getText() + ";";
        }
        return s;
    }

    static void tocar(ListView l, String nome) {
        for (int i = 0; i < l.getCount(); i++) {
            // Rows are matched on the Item's name, not on the text shown in the row.
            if (nome.equals(((com.zenviren.zenviren.explorerfile.Item) l.getAdapter().getItem(i)).getName())) {
                // The view is null; position and id are both the row index.
                l.performItemClick(null, i, i);
                return;
            }
        }
        // Failing with the name tells which entry was missing from the listing.
        fail(nome);
    }

    @Test
    public void copiaRestauradaTrazCategoriaDeVolta() throws Exception {
        PrincipalActivity a = TesteApp.iniciar();
        FormCopiaSeguraActivity copia = abrir(a);
        copia.findViewById(R.id.btn_fazercopia).performClick();
        String salva = ((TextView) copia.findViewById(R.id.txt_copiasegura)).getText().toString();
        // The path is everything after the first line break of the message; with no break, indexOf
        // gives -1 and the substring starts at 0, taking the whole text.
        File zip = new File(salva.substring(salva.indexOf('\n') + 1));
        assertTrue(zip.getName().endsWith(".zip") && zip.length() > 0);
        DatabaseHandler db = new DatabaseHandler(a);
        // Category id 1 is "Hidratação", as the next assertion shows; it is deleted after the
        // backup so that only a restore can bring it back.
        db.alterarcategoriaDeletado(1);
        assertFalse(db.buscaCategorias().contains("Hidratação"));

        copia.findViewById(R.id.btn_restaurarcopia).performClick();
        IntentForResult escolha = shadowOf(copia).getNextStartedActivityForResult();
        FileChooser fc = Robolectric.buildActivity(FileChooser.class, escolha.intent).setup().get();
        // Listing starts at the root of external storage, where the backup folder was written.
        listar(fc, Environment.getExternalStorageDirectory());
        tocar(fc.getListView(), "ZenviRenBackup");
        tocar(fc.getListView(), zip.getName());
        // Picking a zip closes the chooser, which then holds the result for the backup screen.
        assertTrue(fc.isFinishing());
        shadowOf(copia).receiveResult(escolha.intent, shadowOf(fc).getResultCode(), shadowOf(fc).getResultIntent());
        assertTrue(new DatabaseHandler(a).buscaCategorias().contains("Hidratação"));
    }

    @Test
    public void zipSemBancoRecusado() throws Exception {
        PrincipalActivity a = TesteApp.iniciar();
        FormCopiaSeguraActivity copia = abrir(a);
        File zip = new File(Environment.getExternalStorageDirectory(), "outro.zip");
        // The archive's only entry is a text file, so it carries no database.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("fotos.txt"));
        }
        new DatabaseHandler(a).alterarcategoriaDeletado(1);
        copia.findViewById(R.id.btn_restaurarcopia).performClick();
        // The answer carries the folder and the file name under the two keys the restore screen
        // reads.
        Intent resposta = new Intent().putExtra("GetPath", zip.getParent()).putExtra("GetFileName", "outro.zip");
        shadowOf(copia).receiveResult(shadowOf(copia).getNextStartedActivityForResult().intent, Activity.RESULT_OK, resposta);
        assertEquals("Este arquivo não é uma cópia de segurança do aplicativo!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused restore must leave the database as it was, with the category still deleted.
        assertFalse(new DatabaseHandler(a).buscaCategorias().contains("Hidratação"));
    }

    @Test
    public void fileChooserListaPastasEZipsESobe() throws Exception {
        File raiz = new File(Environment.getExternalStorageDirectory(), "raiz");
        new File(raiz, "pasta").mkdirs();
        new File(raiz, "b.zip").createNewFile();
        // The text file is there only to show that files other than zips are left out of the
        // listing.
        new File(raiz, "a.txt").createNewFile();
        FileChooser fc = Robolectric.buildActivity(FileChooser.class).setup().get();
        listar(fc, raiz);
        ListView l = fc.getListView();
        assertEquals("...;pasta;b.zip;", nomes(l));
        // The "..." row goes up one level, where raiz appears among the entries.
        tocar(l, "...");
        assertTrue(nomes(l).contains(";raiz;"));
        // Moving between folders keeps the chooser open; only choosing a zip closes it.
        assertFalse(fc.isFinishing());
    }
}
