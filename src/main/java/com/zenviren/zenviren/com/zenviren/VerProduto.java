package com.zenviren.zenviren.com.zenviren;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenviren.zenviren.FormProdutoActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

/**
 * Mostra um produto com os extras da célula da lista (validade já em dd/MM/yyyy); dali se edita ou
 * exclui.
 */
public class VerProduto extends AppCompatActivity {

    private DatabaseHandler dbHandler;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verproduto);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Produto");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setSupportActionBar(toolbar);

        dbHandler = new DatabaseHandler(getApplicationContext());
        extras = getIntent().getExtras();

        ((TextView) findViewById(R.id.txtVerNome)).setText(extras.getString("verNomeP"));
        ((TextView) findViewById(R.id.txtVerCategoria)).setText("Categoria: " + extras.getString("verCategoria"));
        ((TextView) findViewById(R.id.txtVerMarca)).setText("Marca: " + extras.getString("verMarcaP"));
        ((TextView) findViewById(R.id.txtVerValidade)).setText("Validade: " + extras.getString("verValidadeP"));
        ((TextView) findViewById(R.id.txtVerAnotacao)).setText(extras.getString("verAnotacaoP"));

        String imagem = extras.getString("verImagemP", "");
        if (!imagem.trim().isEmpty()) {
            ((ImageView) findViewById(R.id.imagemVerProduto)).setImageURI(Uri.parse(imagem));
        }

        Button editar = (Button) findViewById(R.id.btnEditarVerProduto);
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // O formulário recebe os mesmos extras, com a validade de volta em yyyy-MM-dd
                String validade = extras.getString("verValidadeP", "");
                if (validade.length() == 10) {
                    validade = validade.substring(6, 10) + "-" + validade.substring(3, 5) + "-" + validade.substring(0, 2);
                }
                Intent intent = new Intent(VerProduto.this, FormProdutoActivity.class);
                intent.putExtras(extras);
                intent.putExtra("verValidadeP", validade);
                startActivity(intent);
                finish();
            }
        });

        Button excluir = (Button) findViewById(R.id.btnExcluirVerProduto);
        excluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertaDelete = new AlertDialog.Builder(VerProduto.this);
                alertaDelete.setTitle("Atenção!");
                alertaDelete.setMessage("Confirma a Exclusão deste Produto!");
                alertaDelete.setNegativeButton("Não", null);
                alertaDelete.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dbHandler.alterarDeletado(extras.getLong("id"));
                        Toast.makeText(VerProduto.this, "Produto Excluído!", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
                alertaDelete.show();
            }
        });
    }
}
