package com.zenviren.zenviren;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.zenviren.zenviren.com.zenviren.ClassUteis;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Form of a photo result: takes a photo with the camera into Pictures/ZenviRenProdu/ (the folder
 * "Abrir em Tela Cheia" opens), with a caption and the date. Edits the row of the "id" extra when
 * "Daondeveio" is "cliquelista", otherwise adds a new one.
 */
public class FormFotoResultadoActivity extends AppCompatActivity {

    private ImageView imagem_foto;
    private EditText edt_legenda;
    private TextView txt_data;
    private Bundle extras;
    // Caminho da foto salva e da foto que a câmera está tirando
    private String fotoPath, fotoNovaPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formfotoresultado);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Nova Foto");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imagem_foto = (ImageView) findViewById(R.id.imagem_fotoresultado);
        edt_legenda = (EditText) findViewById(R.id.edt_legenda_fotoresultado);
        txt_data = (TextView) findViewById(R.id.txt_data_fotoresultado);

        extras = getIntent().getExtras();
        String data = extras != null ? extras.getString("Data") : null;
        if (data == null || data.equals("")) {
            data = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        }
        txt_data.setText(data);

        if (editando()) {
            toolbar.setTitle("Editar Foto");
            fotoPath = extras.getString("Foto");
            imagem_foto.setImageURI(Uri.parse(fotoPath));
            edt_legenda.setText(extras.getString("Legenda"));
        }

        // Volta de uma recriação da tela (ex.: ao girar durante a câmera)
        if (savedInstanceState != null) {
            fotoNovaPath = savedInstanceState.getString("fotoNovaPath");
            if (savedInstanceState.getString("fotoPath") != null) {
                fotoPath = savedInstanceState.getString("fotoPath");
                imagem_foto.setImageURI(Uri.parse(fotoPath));
            }
        }
    }

    private boolean editando() {
        return extras != null && "cliquelista".equals(extras.getString("Daondeveio"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fotoNovaPath", fotoNovaPath);
        outState.putString("fotoPath", fotoPath);
    }

    // OnClick do botão Tirar Foto
    public void tirarFoto(View view) {
        File pasta = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ZenviRenProdu");
        pasta.mkdirs();
        File foto = new File(pasta, "foto_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
        fotoNovaPath = foto.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.zenviren.zenviren", foto));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            fotoPath = fotoNovaPath;
            imagem_foto.setImageBitmap(BitmapFactory.decodeFile(fotoPath));
        }
    }

    // OnClick do botão Salvar
    public void salvarFoto(View view) {
        if (fotoPath == null || fotoPath.equals("")) {
            new ClassUteis().dialogBuilder(FormFotoResultadoActivity.this, "Atenção", "Campo Obrigatório: \nTire uma foto", 1, 0, 0, "");
            return;
        }
        // dd/MM/yyyy para yyyy-MM-dd
        String d = txt_data.getText().toString();
        String data = d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2);
        String legenda = edt_legenda.getText().toString();

        DatabaseHandler dbHandler = new DatabaseHandler(getApplicationContext());
        if (editando()) {
            toastAlterarInserirFoto(dbHandler.alterarResultadofoto(fotoPath, legenda, data, extras.getString("id")), "Foto Alterada!");
        } else {
            toastAlterarInserirFoto(dbHandler.inserirResultadofoto(fotoPath, legenda, data), "Foto Adicionada!");
        }
    }

    // msg de TOAST
    public void toastAlterarInserirFoto(Boolean teste, String msg) {
        if (teste) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, "Desculpe Algo Errado!", Toast.LENGTH_LONG).show();
        }
    }
}
