package com.zenviren.zenviren;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenviren.zenviren.com.zenviren.ClassUteis;
import com.zenviren.zenviren.explorerfile.FileChooser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Backup and restore of the database agendacapilarsqlite: a copy goes into a .zip in
 * ZenviRenBackup/ of the external storage; a restore takes the .zip chosen in FileChooser.
 */
public class FormCopiaSeguraActivity extends AppCompatActivity {

    private static final String NOME_BANCO = "agendacapilarsqlite";
    private TextView txt_copia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formcopiasegura);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cópia de Segurança");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_copia = (TextView) findViewById(R.id.txt_copiasegura);
    }

    // OnClick do botão Fazer cópia
    public void fazerCopia(View view) {
        File pasta = new File(Environment.getExternalStorageDirectory(), "ZenviRenBackup");
        pasta.mkdirs();
        File zip = new File(pasta, "copia_agendacapilar_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".zip");
        try (InputStream in = new FileInputStream(getDatabasePath(NOME_BANCO));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(NOME_BANCO));
            copiar(in, out);
            out.closeEntry();
            txt_copia.setText("Cópia salva em:\n" + zip.getAbsolutePath());
            Toast.makeText(this, "Cópia salva em " + zip.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Desculpe Algo Errado!", Toast.LENGTH_LONG).show();
        }
    }

    // OnClick do botão Restaurar cópia
    public void restaurarCopia(View view) {
        startActivityForResult(new Intent(this, FileChooser.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        File arquivo = new File(data.getStringExtra("GetPath"), data.getStringExtra("GetFileName"));
        try (ZipFile zip = new ZipFile(arquivo)) {
            ZipEntry entrada = zip.getEntry(NOME_BANCO);
            if (entrada == null) {
                new ClassUteis().dialogBuilder(FormCopiaSeguraActivity.this, "Atenção", "Este arquivo não é uma cópia de segurança do aplicativo!", 1, 0, 0, "");
                return;
            }
            // Apaga o banco atual com seus arquivos de journal/wal, para não misturar com a cópia
            SQLiteDatabase.deleteDatabase(getDatabasePath(NOME_BANCO));
            try (InputStream in = zip.getInputStream(entrada);
                 OutputStream out = new FileOutputStream(getDatabasePath(NOME_BANCO))) {
                copiar(in, out);
            }
            txt_copia.setText("Cópia restaurada de:\n" + arquivo.getAbsolutePath());
            Toast.makeText(this, "Cópia restaurada!", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Desculpe Algo Errado!", Toast.LENGTH_LONG).show();
        }
    }

    private void copiar(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int lidos;
        while ((lidos = in.read(buffer)) > 0) {
            out.write(buffer, 0, lidos);
        }
    }
}
