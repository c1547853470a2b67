// Stand-in for the Firebase SDK's entry object (com.google.firebase.Firebase), which no registry
// here serves: the receiver of the Remote Config extension in remoteconfigktx.
package firebasecore

object FirebaseEntry
