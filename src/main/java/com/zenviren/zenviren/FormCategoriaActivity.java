/*
 * Lets the user create a new category or edit an existing one by typing a name and picking one of
 * twenty color swatches. The form runs in edit mode whenever the launching intent carries any
 * extras: it prefills the name, checks the swatch whose tag equals the passed color, and shows the
 * confirm-edit menu item instead of the add item. A swatch click clears every mark, checks the
 * clicked swatch and stores its tag in corCategoria. The chosen menu action validates name and
 * color, writes through DatabaseHandler, and closes the screen only when the write reports
 * success.
 */
package com.zenviren.zenviren;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenviren.zenviren.com.zenviren.ClassUteis;
import com.zenviren.zenviren.com.zenviren.banco.Categoria;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

public class FormCategoriaActivity extends AppCompatActivity {

    //Variável de acesso ao banco
    private DatabaseHandler dbHandler;

    // Variaveis Globais da Interface Categoria
    private EditText nomecategoria;
    /**
     * The twenty swatches. Each one's view tag holds the color value that is saved with the
     * category, so the tag, not the image, is what gets stored.
     */
    private ImageView cor1, cor2, cor3, cor4, cor5, cor6, cor7, cor8, cor9, cor10, cor11, cor12, cor13, cor14, cor15, cor16, cor17, cor18, cor19, cor20;

    // Varivel Extra
    private String nomeCategoriaExtra, corCategoriaExtra;
    /**
     * Kept after onCreate because both onPrepareOptionsMenu and the edit action read it. Non-null
     * means edit mode, and the edit action also takes the row id from it.
     */
    private Bundle extras;

    // Variavel Geral
    private String corCategoria="";
    private String idCorCategoria;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formcategoria);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Default title for add mode; the edit branch below overwrites it on the same toolbar.
        toolbar.setTitle("Nova Categoria");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setSupportActionBar(toolbar);

        //Setando as variaveis globais para os componentes da Tela
        nomecategoria=(EditText)findViewById(R.id.edtNomeCategoria);
        cor1 = (ImageView)findViewById(R.id.corCat1);
        cor2 = (ImageView)findViewById(R.id.corCat2);
        cor3 = (ImageView)findViewById(R.id.corCat3);
        cor4 = (ImageView)findViewById(R.id.corCat4);
        cor5 = (ImageView)findViewById(R.id.corCat5);
        cor6 = (ImageView)findViewById(R.id.corCat6);
        cor7 = (ImageView)findViewById(R.id.corCat7);
        cor8 = (ImageView)findViewById(R.id.corCat8);
        cor9 = (ImageView)findViewById(R.id.corCat9);
        cor10 = (ImageView)findViewById(R.id.corCat10);
        cor11 = (ImageView)findViewById(R.id.corCat11);
        cor12 = (ImageView)findViewById(R.id.corCat12);
        cor13 = (ImageView)findViewById(R.id.corCat13);
        cor14 = (ImageView)findViewById(R.id.corCat14);
        cor15 = (ImageView)findViewById(R.id.corCat15);
        cor16 = (ImageView)findViewById(R.id.corCat16);
        cor17 = (ImageView)findViewById(R.id.corCat17);
        cor18 = (ImageView)findViewById(R.id.corCat18);
        cor19 = (ImageView)findViewById(R.id.corCat19);
        cor20 = (ImageView)findViewById(R.id.corCat20);


        //Verificar se existe alguma chegada, caso exista sempre ira vir preenchida
        extras = getIntent().getExtras();
        // Any extras at all switch the form to edit mode; the name and color are read from the
        // keys editarNomeCat and editarCorCat.
        if(extras != null) {
            toolbar.setTitle("Editar Categoria");
            nomeCategoriaExtra=extras.getString("editarNomeCat");
            corCategoriaExtra=extras.getString("editarCorCat");

            //Atualizar Campos
            nomecategoria.setText(nomeCategoriaExtra);

            // Collected into a local array so the passed color can be matched against every swatch
            // tag in one loop.
            ImageView[] respostas = {cor1, cor2, cor3, cor4, cor5, cor6, cor7, cor8, cor9, cor10, cor11, cor12, cor13, cor14, cor15, cor16, cor17, cor18, cor19, cor20};

            // The loop does not stop at the first hit, so every swatch whose tag equals the passed
            // color is checked and corCategoria is set. If no tag matches, corCategoria stays
            // empty and saving asks for a color. Example: with distinct tags, a passed color equal
            // to cor7's tag checks only cor7.
            for (int i=0; i < respostas.length ; i++){
               if (respostas[i].getTag().equals(corCategoriaExtra)){
                   setarUri(respostas[i]);
                   corCategoria=corCategoriaExtra;
               }
            }

        }

        //Instanciar metodos da Classe Acesso Banco
        dbHandler = new DatabaseHandler(getApplicationContext());
    }

    /**
     * Shows the check drawable on the given swatch by loading it through an android.resource URI
     * built from the package and drawable names. In this file it is called only for the edit-mode
     * preselection; clicks use setImageResource instead.
     */
    public void setarUri(ImageView imageView){
        imageView.setImageURI(Uri.parse("android.resource://com.zenviren.zenviren/drawable/ic_check_24dp"));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items come from menu_formcategoria, which is inflated in onCreateOptionsMenu before
        // this callback runs.
        MenuItem itemalter = menu.findItem(R.id.action_alterarconfirmacategoria);
        MenuItem itemadd = menu.findItem(R.id.action_adicionarcategoria);
        //Verificar se ouve chamada do menu para altera, para colocar visivel
        if(extras != null){
            itemalter.setVisible(true);
            itemadd.setVisible(false);
        }else{
            itemalter.setVisible(false);
            itemadd.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_formcategoria, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action  clicks
        int id = item.getItemId();

        // ADICIONAR CATEGORIA
        if (id == R.id.action_adicionarcategoria) {

            //TESTAR SE NÃO ESTA VAZIA
            if(nomecategoria.getText().length() == 0){
                // Empty name: the warning names the missing field using the EditText's tag string,
                // and nothing is saved.
                new ClassUteis().dialogBuilder(FormCategoriaActivity.this, "Atenção", "Campo Obrigatório: \n"+nomecategoria.getTag().toString(), 1, 0, 0,"");
            } else if (corCategoria== "") {
                // No swatch chosen: corCategoria still holds its initial empty value because
                // neither a click nor the edit-mode match assigned a tag.
                new ClassUteis().dialogBuilder(FormCategoriaActivity.this, "Atenção", "Campo Obrigatório: \nSelecione Uma Cor", 1, 0, 0,"");
            } else{
                //Mando para a classe passando os valores
                Categoria novaCategoria = new Categoria(String.valueOf(nomecategoria.getText()), "0", corCategoria);
                // Inserts with "0" as the middle constructor argument. The returned flag decides
                // between the success toast with finish and the error toast.
                Boolean CadCategoria = dbHandler.inserirCategoria(novaCategoria);

                //criar mensagem e mandar para o metodo de toast
                String msg = String.format("%s foi adicionado a lista de categoria!", novaCategoria.get_nomecategoria());
                // On true the activity finishes and returns to the caller; on false it stays open
                // so the typed input is kept.
                toastAlterarInserirCategoria(CadCategoria, msg);
            }
            return true;
        }

        // ALTERAR CATEGORIA
        if (id == R.id.action_alterarconfirmacategoria) {

            //TESTAR SE NÃO ESTA VAZIA
            if(nomecategoria.getText().length() == 0){
                // Same validation as the add branch, so an edit cannot save an empty name or a
                // missing color.
                new ClassUteis().dialogBuilder(FormCategoriaActivity.this, "Atenção", "Campo Obrigatório: \n"+nomecategoria.getTag().toString(), 1, 0, 0,"");
            } else if (corCategoria == "") {
                new ClassUteis().dialogBuilder(FormCategoriaActivity.this, "Atenção", "Campo Obrigatório: \nSelecione Uma Cor", 1, 0, 0,"");
            } else{
                //Mando para a classe passando os valores
                Categoria alterarCategoria = new Categoria(String.valueOf(nomecategoria.getText()), null, corCategoria);
                // Updates the row whose id came in the editarIDCat extra; extras is non-null here
                // because this item is visible only in edit mode. The middle constructor argument
                // is null here, unlike the "0" used on insert.
                Boolean editCategoria = dbHandler.alterarCategoria(alterarCategoria, extras.getLong("editarIDCat"));

                //criar mensagem e mandar para o metodo de toast
                String msg = String.format("Categoria %s Alterado!", alterarCategoria.get_nomecategoria());
                toastAlterarInserirCategoria(editCategoria, msg);
            }
            return true;
        }
        // Items not handled above fall through to the default behaviour.
        return super.onOptionsItemSelected(item);
    }

    // msg de TOAST
    public void toastAlterarInserirCategoria(Boolean teste, String msg){
        // The Boolean is unboxed here. True shows the supplied message and closes the form; false
        // shows a generic error and leaves the form open for another try.
        if(teste){
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            finish();
        }else {
            Toast.makeText(this,"Desculpe Algo Errado!", Toast.LENGTH_LONG).show();
        }
    }


    // OnCLick das Imagens da Cor
    public void corcliacada (View view){
        // Every branch first clears all twenty swatches with corvazioUri, so only the clicked
        // swatch shows the check, and then takes that swatch's tag as the chosen color. The ifs
        // are independent, but view ids differ, so at most one runs. Example: tapping corCat3
        // clears all marks, checks cor3 and sets corCategoria to cor3's tag.
        if(view.getId()==R.id.corCat1){
            corvazioUri();
            cor1.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor1.getTag();
        }
        if(view.getId()==R.id.corCat2){
            corvazioUri();
            cor2.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor2.getTag();
        }
        if(view.getId()==R.id.corCat3){
            corvazioUri();
            cor3.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor3.getTag();
        }
        if(view.getId()==R.id.corCat4){
            corvazioUri();
            cor4.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor4.getTag();
        }
        if(view.getId()==R.id.corCat5){
            corvazioUri();
            cor5.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor5.getTag();
        }
        if(view.getId()==R.id.corCat6){
            corvazioUri();
            cor6.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor6.getTag();
        }
        if(view.getId()==R.id.corCat7){
            corvazioUri();
            cor7.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor7.getTag();
        }
        if(view.getId()==R.id.corCat8){
            corvazioUri();
            cor8.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor8.getTag();
        }
        if(view.getId()==R.id.corCat9){
            corvazioUri();
            cor9.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor9.getTag();
        }
        if(view.getId()==R.id.corCat10){
            corvazioUri();
            cor10.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor10.getTag();
        }
        if(view.getId()==R.id.corCat11){
            corvazioUri();
            cor11.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor11.getTag();
        }
        if(view.getId()==R.id.corCat12){
            corvazioUri();
            cor12.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor12.getTag();
        }
        if(view.getId()==R.id.corCat13){
            corvazioUri();
            cor13.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor13.getTag();
        }
        if(view.getId()==R.id.corCat14){
            corvazioUri();
            cor14.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor14.getTag();
        }
        if(view.getId()==R.id.corCat15){
            corvazioUri();
            cor15.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor15.getTag();
        }
        if(view.getId()==R.id.corCat16){
            corvazioUri();
            cor16.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor16.getTag();
        }
        if(view.getId()==R.id.corCat17){
            corvazioUri();
            cor17.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor17.getTag();
        }
        if(view.getId()==R.id.corCat18){
            corvazioUri();
            cor18.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor18.getTag();
        }
        if(view.getId()==R.id.corCat19){
            corvazioUri();
            cor19.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor19.getTag();
        }
        if(view.getId()==R.id.corCat20){
            corvazioUri();
            cor20.setImageResource(R.drawable.ic_check_24dp);
            corCategoria=(String) cor20.getTag();
        }

    }

    /**
     * Clears the check mark from every swatch by setting the platform's transparent color resource
     * as its image. corCategoria is left unchanged, so the caller must assign the new tag
     * afterwards.
     */
    public void corvazioUri(){
        cor1.setImageResource(android.R.color.transparent);
        cor2.setImageResource(android.R.color.transparent);
        cor3.setImageResource(android.R.color.transparent);
        cor4.setImageResource(android.R.color.transparent);
        cor5.setImageResource(android.R.color.transparent);
        cor6.setImageResource(android.R.color.transparent);
        cor7.setImageResource(android.R.color.transparent);
        cor8.setImageResource(android.R.color.transparent);
        cor9.setImageResource(android.R.color.transparent);
        cor10.setImageResource(android.R.color.transparent);
        cor11.setImageResource(android.R.color.transparent);
        cor12.setImageResource(android.R.color.transparent);
        cor13.setImageResource(android.R.color.transparent);
        cor14.setImageResource(android.R.color.transparent);
        cor15.setImageResource(android.R.color.transparent);
        cor16.setImageResource(android.R.color.transparent);
        cor17.setImageResource(android.R.color.transparent);
        cor18.setImageResource(android.R.color.transparent);
        cor19.setImageResource(android.R.color.transparent);
        cor20.setImageResource(android.R.color.transparent);
    }




}
