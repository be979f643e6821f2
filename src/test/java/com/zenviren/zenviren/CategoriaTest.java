/*
 * Exercises the category screens: adding and renaming through FormCategoriaActivity, its
 * required-field checks, and deletion, which must also drop the category from the product form's
 * spinner. ProdutoTest helpers open the form that a click started, read cells and messages and go
 * back to the main activity. opcao taps a row and picks an entry from the dialog that the tap
 * opens.
 */
package com.zenviren.zenviren;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.zenviren.zenviren.ProdutoTest.abrir;
import static com.zenviren.zenviren.ProdutoTest.celula;
import static com.zenviren.zenviren.ProdutoTest.mensagem;
import static com.zenviren.zenviren.ProdutoTest.texto;
import static com.zenviren.zenviren.ProdutoTest.voltar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Categorias and its rules. */
@RunWith(RobolectricTestRunner.class)
public class CategoriaTest {

    @Test
    public void categoriaNovaApareceNaListaEEditada() {
        PrincipalActivity principal = TesteApp.iniciar();
        ListView lista = abrirCategorias(principal);
        principal.findViewById(R.id.fabcategoria).performClick();
        // The fab only starts the form; abrir builds that started activity so the test can fill it
        // in.
        FormCategoriaActivity form = abrir(FormCategoriaActivity.class, principal);
        ((EditText) form.findViewById(R.id.edtNomeCategoria)).setText("Cronograma");
        // The final check shows this swatch gives the colour "#319d41".
        form.findViewById(R.id.corCat3).performClick();
        // The add menu item saves the category and shows the toast checked below.
        shadowOf(form).clickMenuItem(R.id.action_adicionarcategoria);
        assertEquals("Cronograma foi adicionado a lista de categoria!", ShadowToast.getTextOfLatestToast());

        voltar(principal);
        // The five stock categories fill rows 0 to 4, so the new one lands at row 5.
        opcao(lista, 5, 0); // Editar
        form = abrir(FormCategoriaActivity.class, principal);
        ((EditText) form.findViewById(R.id.edtNomeCategoria)).setText("Cronograma Capilar");
        shadowOf(form).clickMenuItem(R.id.action_alterarconfirmacategoria);

        voltar(principal);
        View celula = celula(lista, 5);
        assertEquals("Cronograma Capilar", texto(celula, R.id.celularNomeCat));
        // The colour is kept as the swatch's tag; only the name was edited, so the colour picked
        // at creation must survive.
        assertEquals("#319d41", celula.findViewById(R.id.corCelulaCat).getTag());
    }

    @Test
    public void categoriaSemNomeOuCorNaoSalva() {
        // The form is built on its own, without the main activity, since only its checks are under
        // test here.
        FormCategoriaActivity form = Robolectric.buildActivity(FormCategoriaActivity.class).setup().get();
        shadowOf(form).clickMenuItem(R.id.action_adicionarcategoria);
        // The name is checked first, so the colour message appears only once a name is typed.
        assertEquals("Campo Obrigatório: \nNome da Categoria", mensagem());
        ((EditText) form.findViewById(R.id.edtNomeCategoria)).setText("Cronograma");
        shadowOf(form).clickMenuItem(R.id.action_adicionarcategoria);
        assertEquals("Campo Obrigatório: \nSelecione Uma Cor", mensagem());
        assertFalse(form.isFinishing());
        // Neither failed save may add a row or close the form.
        assertEquals(6, new DatabaseHandler(form).buscaCategorias().size()); // o convite e as 5 de fábrica
    }

    @Test
    public void categoriaExcluidaSaiDaListaEDoFormularioDeProduto() {
        ListView lista = abrirCategorias(TesteApp.iniciar());
        // Row 4 is the last stock category.
        opcao(lista, 4, 1); // Excluir "Outros"
        // Deleting asks for confirmation; esperar then lets the posted work refresh the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        TesteApp.esperar();
        assertEquals(4, lista.getAdapter().getCount());

        FormProdutoActivity form = Robolectric.buildActivity(FormProdutoActivity.class).setup().get();
        Spinner categorias = form.findViewById(R.id.spinnerCategoriaProduto);
        assertEquals(5, categorias.getCount()); // o convite e 4 categorias
        // getPosition returns -1 when the name is not in the adapter, so the deleted category is
        // not offered.
        assertEquals(-1, ((ArrayAdapter<String>) categorias.getAdapter()).getPosition("Outros"));
    }

    private static ListView abrirCategorias(PrincipalActivity principal) {
        TesteApp.abrirMenu(principal, R.id.nav_categoria);
        return principal.findViewById(R.id.listViewCategorias);
    }

    /** Taps a category and picks an option of its dialog (0 Editar, 1 Excluir). */
    private static void opcao(ListView lista, int posicao, int opcao) {
        // The row view, its position and an id of 0 are passed as a real tap would pass them.
        lista.performItemClick(celula(lista, posicao), posicao, 0);
        // The tap opens a list dialog; clickOnItem picks the entry at that index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(opcao);
        TesteApp.esperar();
    }
}
