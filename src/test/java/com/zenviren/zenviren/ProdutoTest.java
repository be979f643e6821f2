/*
 * Exercises the products list and the shopping list end to end: creating, validating, viewing,
 * editing, deleting and searching products, and moving them to the shopping list. The static
 * helpers stand in for the system: abrir builds the screen a caller has just started from its
 * intent, voltar pauses and resumes a screen so it reloads, and celula asks the adapter for a
 * freshly built row. Records are seeded straight through DatabaseHandler with inserir, and
 * abrirProdutos stores the main screen in principal, so it must run before any step that reads
 * that field. Other test classes reuse these helpers.
 */
package com.zenviren.zenviren;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.zenviren.zenviren.com.zenviren.VerProduto;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.zenviren.zenviren.com.zenviren.banco.Produto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Produtos and Lista de compras, with the product rules. */
@RunWith(RobolectricTestRunner.class)
public class ProdutoTest {

    /**
     * Set only by abrirProdutos; stays null in tests that build a form on its own.
     */
    private PrincipalActivity principal;

    @Test
    public void produtoNovoApareceNaListaEAbreParaEditar() {
        ListView lista = abrirProdutos();
        principal.findViewById(R.id.fab).performClick();
        FormProdutoActivity form = abrir(FormProdutoActivity.class, principal);
        ((EditText) form.findViewById(R.id.edtNomeProduto)).setText("Shampoo");
        ((Spinner) form.findViewById(R.id.spinnerCategoriaProduto)).setSelection(1);
        // Tapping the expiry field opens a date picker; updateDate takes a zero-based month, so 2
        // means March and the row later reads 05/03/2027.
        form.findViewById(R.id.edtValidadeProduto).performClick();
        DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
        data.updateDate(2027, 2, 5);
        data.getButton(BUTTON_POSITIVE).performClick();
        // Lets the picker's result reach the form before the product is saved.
        TesteApp.esperar();
        shadowOf(form).clickMenuItem(R.id.action_adicionarproduto);
        assertEquals("Shampoo foi adicionado a lista de produtos!", ShadowToast.getTextOfLatestToast());

        // The list shows the new row only after the main screen pauses and resumes.
        voltar(principal);
        View celula = celula(lista, 0);
        assertEquals("Hidratação", texto(celula, R.id.categoriaProduto));
        assertEquals("05/03/2027", texto(celula, R.id.dataValiddProduto));
        // Tapping the row expands its notes area to wrap its content.
        celula.findViewById(R.id.linear_todosprodutos).performClick();
        assertEquals(WRAP_CONTENT, celula.findViewById(R.id.lienar_todoprodutos_anotacao).getLayoutParams().height);

        celula.findViewById(R.id.botaoalterar_todosprodutos).performClick();
        VerProduto ver = abrir(VerProduto.class, principal);
        assertEquals("Validade: 05/03/2027", texto(ver.getWindow().getDecorView(), R.id.txtVerValidade));
        ver.findViewById(R.id.btnEditarVerProduto).performClick();
        // Editing starts from the viewer, so the next started activity is read from ver and not
        // from the main screen.
        form = abrir(FormProdutoActivity.class, ver);
        ((EditText) form.findViewById(R.id.edtNomeProduto)).setText("Shampoo Liso");
        shadowOf(form).clickMenuItem(R.id.action_alterarconfirma);

        voltar(principal);
        assertEquals("Shampoo Liso", texto(celula(lista, 0), R.id.nomeProduto));
        // The lookup by yyyy-MM-dd date returns entries shaped "name Venc. dd/MM/yyyy"; the
        // renamed product is the only one due that day.
        assertEquals(Arrays.asList("Shampoo Liso Venc. 05/03/2027"),
                new DatabaseHandler(principal).buscaProdutosAVencer("2027-03-05"));
    }

    @Test
    public void produtoSemNomeOuCategoriaNaoSalva() {
        // Built with no intent, as a blank add form.
        FormProdutoActivity form = Robolectric.buildActivity(FormProdutoActivity.class).setup().get();
        shadowOf(form).clickMenuItem(R.id.action_adicionarproduto);
        // Validation checks the name before the category and reports one missing field at a time
        // in a dialog.
        assertEquals("Campo Obrigatório: \nNome do Produto", mensagem());
        ((EditText) form.findViewById(R.id.edtNomeProduto)).setText("Shampoo");
        shadowOf(form).clickMenuItem(R.id.action_adicionarproduto);
        assertEquals("Campo Obrigatório: \nSelecionar Categoria", mensagem());
        assertFalse(form.isFinishing());
        // The form stays open and the query finds no rows, so nothing was written.
        assertEquals(0, new DatabaseHandler(form).getAllProdutosCursor("", 3).getCount());
    }

    @Test
    public void produtoExcluidoSaiDaListaENaoEOferecido() {
        inserir("Shampoo", "");
        ListView lista = abrirProdutos();
        celula(lista, 0).findViewById(R.id.botaoalterar_todosprodutos).performClick();
        VerProduto ver = abrir(VerProduto.class, principal);
        ver.findViewById(R.id.btnExcluirVerProduto).performClick();
        // Confirms the delete dialog; the removal completes in posted work, hence the wait before
        // checking that the viewer finished.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        TesteApp.esperar();
        assertTrue(ver.isFinishing());

        voltar(principal);
        assertEquals(1, lista.getAdapter().getCount()); // só o rodapé
        DatabaseHandler db = new DatabaseHandler(principal);
        // Neither the query with the category text nor the one with part of the name returns the
        // deleted product.
        assertEquals(0, db.getAllProdutosCursor("Hidratação", 1).getCount());
        assertEquals(0, db.getAllProdutosCursor("Sham", 2).getCount());
    }

    @Test
    public void buscaProdutoPeloNome() {
        inserir("Shampoo Liso", "");
        inserir("Condicionador", "");
        ListView lista = abrirProdutos();
        Toolbar toolbar = principal.findViewById(R.id.toolbar);
        // The search field is the action view of the search item in the toolbar menu.
        SearchView busca = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Matching ignores case, so "liso" finds "Shampoo Liso"; the count of 2 is that match plus
        // the footer, and clearing the query gives 3, both products plus the footer.
        busca.setQuery("liso", false);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Shampoo Liso", texto(celula(lista, 0), R.id.nomeProduto));
        busca.setQuery("", false);
        assertEquals(3, lista.getAdapter().getCount());
    }

    @Test
    public void listaDeComprasRecebeProdutoEAvulsoERemove() {
        inserir("Shampoo", "");
        // Each product row has its own add-to-list button, which is disabled once used.
        Button adicionar = celula(abrirProdutos(), 0).findViewById(R.id.btnadicionarlistacompra);
        adicionar.performClick();
        assertFalse(adicionar.isEnabled());

        TesteApp.abrirMenu(principal, R.id.nav_listacompra);
        ListView lista = principal.findViewById(R.id.listViewlistacompra);
        principal.findViewById(R.id.fablistacompra).performClick();
        // The shopping list's floating button opens a dialog for a loose item that is not a saved
        // product.
        AlertDialog avulso = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) avulso.findViewById(R.id.nome_avulso)).setText("Escova");
        avulso.getButton(BUTTON_POSITIVE).performClick();
        TesteApp.esperar();
        // The loose item comes first, ahead of the product added earlier.
        assertEquals("Escova", texto(celula(lista, 0), R.id.nomeProduto));

        View shampoo = celula(lista, 1);
        assertEquals("Shampoo", texto(shampoo, R.id.nomeProduto));
        // On this list the row button removes the entry: its layout is hidden and one row, the
        // loose item, is left in the table.
        shampoo.findViewById(R.id.botaoalterar_todosprodutos).performClick();
        assertEquals(View.GONE, shampoo.findViewById(R.id.lineartodoprodutos).getVisibility());
        assertEquals(1, new DatabaseHandler(principal).getAllListacompraCursor().getCount());
    }

    private ListView abrirProdutos() {
        // Starts the app afresh and keeps the main screen in principal for the other helpers.
        principal = TesteApp.iniciar();
        TesteApp.abrirMenu(principal, R.id.nav_produtos);
        return principal.findViewById(R.id.listViewProdutos);
    }

    public static Produto inserir(String nome, String validade) {
        // Every seeded product gets the category "Hidratação", empty text fields besides name and
        // expiry, and an empty image URI.
        Produto produto = new Produto(nome, "", validade, "Hidratação", "", Uri.parse(""));
        // Uses the application context, so seeding works before any screen exists.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).inserirProduto(produto);
        return produto;
    }

    /** Opens the screen that de has just started, as the system does. */
    static <T extends Activity> T abrir(Class<T> tela, Activity de) {
        // Consumes the next started intent of de; the class check fails the test if a different
        // screen was started.
        android.content.Intent intent = shadowOf(de).getNextStartedActivity();
        assertEquals(tela.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    /** The user comes back to this screen from another: it pauses and resumes. */
    static void voltar(Activity tela) {
        // The shadow keeps the controller that built the activity in a field named controller;
        // reading it by reflection lets this same instance go through pause and resume.
        ActivityController<?> controlador = ReflectionHelpers.getField(shadowOf(tela), "controller");
        controlador.pause().resume();
        // Runs what the resume posted, such as a list reload.
        TesteApp.esperar();
    }

    static View celula(ListView lista, int posicao) {
        // Passing no view to recycle builds a new row from the adapter's current data instead of
        // reading what is on screen.
        return lista.getAdapter().getView(posicao, null, lista);
    }

    static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String mensagem() {
        // Message of the latest dialog, where the forms report validation errors.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
