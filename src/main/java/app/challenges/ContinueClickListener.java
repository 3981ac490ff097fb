package app.challenges;

import android.view.View;

/**
 * Controlamos el evento de Continuar de este dialog
 */
public final class ContinueClickListener implements View.OnClickListener {
    /**
     * The Dialog.
     */
    public final CountrySelectDialog dialog;

    /**
     * Instantiates a new Continue click listener.
     *
     * @param dialog the dialog
     */
    public ContinueClickListener(CountrySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        //Controlamos el click, si no ha seleccionado el pais, no llamamos al handler
        if ((this.dialog.countrySpinner.getSelectedItem() != null)
                && (this.dialog.presenter != null)
                && (this.dialog.countrySpinner.getSelectedItemPosition() != 0)) {
            this.dialog.presenter.onContinue();
        }
    }
}
