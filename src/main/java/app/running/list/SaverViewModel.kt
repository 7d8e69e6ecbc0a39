package app.running.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.running.list.model.AppRepository
import app.running.list.model.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Exposes the screen state as LiveData.
 */
class SaverViewModel : ViewModel() {
    private val state = lazy { MutableLiveData<Section>() }
    fun getState(): MutableLiveData<Section> = state.value
    val initialState by lazy { Section(AppRepository.INITIAL, null) }

    /** Loads the running apps on a worker thread; the result is posted to the state. */
    fun loadApps() {
        viewModelScope.launch(Dispatchers.IO) { AppListLoader(this@SaverViewModel).load() }
    }
}
