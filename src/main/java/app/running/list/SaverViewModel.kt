package app.running.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.running.list.model.AppRepository
import app.running.list.model.Section

/**
 * Exposes the screen state as LiveData.
 */
class SaverViewModel : ViewModel() {
    private val state = lazy { MutableLiveData<Section>() }
    fun getState(): MutableLiveData<Section> = state.value
    val initialState by lazy { Section(AppRepository.INITIAL, null) }
}
