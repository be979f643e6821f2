/*
 * Displays two photos for comparison, each with its date and caption, all taken from the launching
 * intent's extras under foto1, data1, legenda1 and foto2, data2, legenda2. Photos are loaded from
 * URI strings, and dates pass through ClassUteis.converDataBR before display. Apart from the
 * toolbar, the screen has no actions of its own.
 */
package com.zenviren.zenviren;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenviren.zenviren.com.zenviren.ClassUteis;

public class FormCompararFotoActivity extends AppCompatActivity {


    ImageView imagem_foto1, imagem_foto2;
    TextView data1, data2, legenda1, legenda2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_compararfoto);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setSupportActionBar(toolbar);


        // Terpetar os dados
        imagem_foto1= (ImageView)findViewById(R.id.imagem_foto1_comparar);
        imagem_foto2= (ImageView)findViewById(R.id.imagem_foto2_comparar);
        legenda1= (TextView)findViewById(R.id.legenda_foto1_comparar);
        legenda2= (TextView)findViewById(R.id.legenda_foto2_comparar);
        data1= (TextView)findViewById(R.id.data_foto1_comparar);
        data2= (TextView)findViewById(R.id.data_foto2_comparar);

        //Pegando a data resposta
        Bundle retorno = getIntent().getExtras();

        // One helper instance is reused for both date conversions.
        ClassUteis converter = new ClassUteis();

        // colocar dados
        imagem_foto1.setImageURI(Uri.parse(retorno.getString("foto1")));
        data1.setText(converter.converDataBR(retorno.getString("data1")));
        legenda1.setText(retorno.getString("legenda1"));
        // The second set repeats the first, using the keys ending in 2.
        imagem_foto2.setImageURI(Uri.parse(retorno.getString("foto2")));
        data2.setText(converter.converDataBR(retorno.getString("data2")));
        legenda2.setText(retorno.getString("legenda2"));
    }




}
